/*
 * Click handler for a portrait card that sends the feed and the position captured at bind time to
 * the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class PortraitFeedClickListener implements View.OnClickListener {

    private final PortraitFeedAdapter.PortraitFeedViewHolder holder;
    private final Feed feed;
    private final int position;

    PortraitFeedClickListener(PortraitFeedAdapter.PortraitFeedViewHolder holder,
                              Feed feed,
                              int position) {
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final PortraitFeedAdapter.PortraitFeedViewHolder holder = this.holder;
        final Feed feed = this.feed;
        final int position = this.position;

        // Looked up on each click, so a listener changed after binding is honoured; when it is
        // null the click is ignored.
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onClick(feed, position);
        }
    }
}
