/*
 * Forwards a click to the holder's subscribe, passing the item captured when this listener was
 * made rather than the holder's current item.
 */
package unnamed;

import android.view.View;

final class SubscribeClickListener implements View.OnClickListener {

    private final SubscribeAdapter.PublisherViewHolder holder;
    private final PublisherItem item;

    SubscribeClickListener(SubscribeAdapter.PublisherViewHolder holder, PublisherItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.subscribe(this.item);
    }
}
