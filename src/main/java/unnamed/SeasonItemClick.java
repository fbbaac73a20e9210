/*
 * Click listener for a season chip that is not the current one. It reaches the adapter's item
 * click listener through the holder and, if one is set, calls it with the stored position, a null
 * parent and id 0.
 */
package unnamed;

import android.view.View;

final class SeasonItemClick implements View.OnClickListener {

    private final SeasonItemAdapter.SeasonViewHolder viewHolder;
    private final int position;

    SeasonItemClick(SeasonItemAdapter.SeasonViewHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SeasonItemAdapter.SeasonViewHolder holder = viewHolder;
        int position = this.position;
        if (holder.getAdapter().itemClickListener != null) {
            holder.getAdapter().itemClickListener.onItemClick(null, v, position, 0L);
        }
    }

}
