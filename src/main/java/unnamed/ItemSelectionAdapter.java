/*
 * Binds a single-choice list of titled options. The row at selectedIndex shows a check icon and
 * the highlight color, while the others hide the check and use the normal color. Tapping a row
 * selects it, rebinds every row through the inherited adapter field, and posts an IndexEvent with
 * its position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

public final class ItemSelectionAdapter extends BaseItemBinder {
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    int selectedIndex = 0;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.download_item_season_details, parent, false);
        return new SelectionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder itemHolder, Object object) {
        final SelectionViewHolder holder = (SelectionViewHolder) itemHolder;
        TimedText item = (TimedText) object;
        // Position at bind time, captured below by the click handler.
        final int position = holder.getAdapterPosition();
        holder.titleView.setText(item.text);

        if (position == selectedIndex) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(
                    holder.context.getResources().getColor(R.color.clearly_blue));
        } else {
            // Rows that are not selected are reset explicitly because recycled holders can carry a
            // previous check and color.
            holder.checkView.setVisibility(View.GONE);
            holder.titleView.setTextColor(
                    holder.context.getResources().getColor(R.color.clearly_text));
        }

        // Unlike FileSizeClickListener, tapping the current row again still rebinds the list and
        // posts the event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                IndexEvent.of(position).post();
            }
        });
    }

    final class SelectionViewHolder extends RecyclerView.ViewHolder {
        Context context;
        View itemView;
        TextView titleView;
        View checkView;


        public SelectionViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.title);
            checkView = itemView.findViewById(R.id.check_icon);
        }
    }


}
