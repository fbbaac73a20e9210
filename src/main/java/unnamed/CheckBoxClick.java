/*
 * Click listener for a watch-list row's check box: it forwards the captured item and its adapter
 * position to the holder's item listener, and does nothing when the holder has no listener.
 */
package unnamed;

import android.view.View;

final class CheckBoxClick implements View.OnClickListener {
    private final WatchListAdapter.ResourceViewHolder holder;
    private final WatchListItem resource;
    private final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WatchListAdapter.ResourceViewHolder resourceViewHolder = this.holder;
        WatchListItem watchListItem = this.resource;
        // The position is the one captured at bind time, so if rows shift before the tap, the
        // listener still gets the old position.
        int position = this.position;
        if (resourceViewHolder.clickListener != null) {
            resourceViewHolder.clickListener.onItemClick(watchListItem, position);
        }
    }

    CheckBoxClick(WatchListAdapter.ResourceViewHolder resourceViewHolder, WatchListItem watchListItem, int position) {
        this.holder = resourceViewHolder;
        this.resource = watchListItem;
        this.position = position;
    }
}
