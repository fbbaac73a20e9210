/*
 * Binds SeasonResourceFlow items to label chips in the season strip. The current season is styled
 * as selected and has its click listener removed. Every other season gets a SeasonItemClick that
 * forwards its bound position to the itemClickListener given at construction, which
 * SeasonItemClickListener handles.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;

public final class SeasonItemAdapter extends BaseItemBinder {

    /**
     * Read by SeasonItemClick through the view holder's getAdapter.
     */
    AdapterView.OnItemClickListener itemClickListener;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.list_label_item, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SeasonViewHolder viewHolder = (SeasonViewHolder) holder;
        SeasonResourceFlow resourceFlow = (SeasonResourceFlow) item;

        // Position read at bind time; it is the index SeasonItemClick later reports.
        int position = viewHolder.getAdapterPosition();
        if (resourceFlow != null) {
            // update current season
            if (resourceFlow.isCurrentSeason()) {
                viewHolder.textView.setTextColor(Color.parseColor("#fdfcfd"));
                viewHolder.textView.setBackgroundResource(R.drawable.season_background_selected);
                // A recycled chip may still hold the listener of another season.
                viewHolder.itemView.setOnClickListener(null);
            } else {
                viewHolder.textView.setTextColor(Color.parseColor("#4f5054"));
                viewHolder.textView.setBackgroundResource(R.drawable.season_background_normal);

                // A new listener on each bind, carrying the position read above.
                viewHolder.itemView.setOnClickListener(new SeasonItemClick(viewHolder, position));
            }

            // The name is set for both states, so a recycled chip always shows its current
            // season's name.
            viewHolder.textView.setText(resourceFlow.getName());
        }
    }

    public SeasonItemAdapter(AdapterView.OnItemClickListener clicked) {
        itemClickListener = clicked;
    }

    final class SeasonViewHolder extends RecyclerView.ViewHolder {

        final TextView textView;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
        }

        /**
         * Lets SeasonItemClick reach the enclosing adapter's click listener from a holder.
         */
        SeasonItemAdapter getAdapter() {
            return SeasonItemAdapter.this;
        }

    }

}
