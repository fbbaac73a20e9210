/*
 * Forwards a click on an episode row to the adapter's listener with the row's item and the
 * position captured when the listener was made; with no listener set, the click is ignored.
 */
package unnamed;

import android.view.View;

import unnamed.EpisodeAdapter.EpisodeViewHolder;

final class ItemClickListener implements View.OnClickListener {
    private final EpisodeViewHolder holder;
    private final int position;
    private final SeasonItem item;

    ItemClickListener(EpisodeViewHolder _holder, SeasonItem _item, int pos) {
        holder = _holder;
        item = _item;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(item, position);
        }
    }
}
