/*
 * Binds a single-choice list of size options. Each row shows an item's text, its byte size
 * formatted for display, and a checked look when its adapter position equals selectedIndex. Clicks
 * go to FileSizeClickListener, which updates selectedIndex and rebinds the list. The first row
 * starts selected because selectedIndex defaults to 0.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.R;

public final class FileSizeAdapter extends BaseItemBinder {
    /**
     * Adapter position of the chosen row; FileSizeClickListener changes it through the holder's
     * adapter field.
     */
    int selectedIndex = 0;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.download_item_episode_size, parent, false);
        return new FileSizeViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder itemHolder, Object object) {
        final FileSizeViewHolder holder = (FileSizeViewHolder) itemHolder;
        TimedText item = (TimedText) object;
        // Captured by the click listener, so a click reports the position the row had when it was
        // last bound.
        final int position = holder.getAdapterPosition();

        if (item != null) {
            holder.nameView.setText(item.text);

            String tip;
            // start is used as a byte count. Zero or negative leaves the size blank; 1536000 gives
            // a short string of about 1.5 MB.
            if (item.start <= 0) {
                tip = "";
            } else {
                tip = Formatter.formatShortFileSize(App.applicationContext, item.start);
            }
            holder.sizeView.setText(tip);

            // The selected row gets the checked icon and the highlight color on both texts, and
            // every other row is reset, which matters because holders are reused.
            if (position == selectedIndex) {
                holder.iconView.setImageResource(R.drawable.download_checked);
                holder.nameView.setTextColor(
                        holder.context.getResources().getColor(R.color.clearly_blue));
                holder.sizeView.setTextColor(
                        holder.context.getResources().getColor(R.color.clearly_blue));
            } else {
                holder.iconView.setImageResource(R.drawable.download_unchecked);
                holder.nameView.setTextColor(
                        holder.context.getResources().getColor(R.color.clearly_text));
                holder.sizeView.setTextColor(
                        holder.context.getResources().getColor(R.color.clearly_text));
            }

            holder.itemView.setOnClickListener(new FileSizeClickListener(holder, position));
        }
    }

    final class FileSizeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the click listener reach the enclosing adapter's selectedIndex.
         */
        final FileSizeAdapter adapter = FileSizeAdapter.this;
        Context context;
        View itemView;
        ImageView iconView;
        TextView nameView;
        TextView sizeView;

        public FileSizeViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.size_check);
            nameView = itemView.findViewById(R.id.title);
            sizeView = itemView.findViewById(R.id.size);
        }
    }
}
