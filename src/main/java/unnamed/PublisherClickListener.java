/*
 * Click handler for one publisher row. It forwards the publisher and its bind-time position to the
 * adapter's listener, and does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

final class PublisherClickListener implements View.OnClickListener {
    private final PublisherBinder.PublisherViewHolder holder;
    private final ResourcePublisher publisher;
    private final int position;

    @Override
    public final void onClick(View view) {
        final PublisherBinder.PublisherViewHolder holder = this.holder;
        final ResourcePublisher publisher = this.publisher;
        final int position = this.position;
        // The listener is read from the adapter when the click happens, so whatever listener the
        // adapter holds at that moment receives it.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onClick(publisher, position);
        }
    }

    PublisherClickListener(PublisherBinder.PublisherViewHolder pvh, ResourcePublisher p, int i) {
        holder = pvh;
        publisher = p;
        position = i;
    }
}
