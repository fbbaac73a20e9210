/*
 * Click handler for the subscribe button. It calls the holder's subscribe with the item captured
 * when the row was bound, which starts a subscribe toggle request.
 */
package unnamed;

import android.view.View;

final class SubscribeItemClickListener implements View.OnClickListener {
    private final SubscribeItemAdapter.SubscribeItemHolder holder;
    private final PublisherItem item;

    SubscribeItemClickListener(SubscribeItemAdapter.SubscribeItemHolder holder, PublisherItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holder.subscribe(item);
    }
}
