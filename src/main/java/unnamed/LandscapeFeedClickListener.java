/*
 * Click handler for a landscape card that passes the feed and the position captured at bind time
 * to the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class LandscapeFeedClickListener implements View.OnClickListener {

    private final LandscapeFeedAdapter.LandscapeFeedViewHolder holder;
    private final Feed feed;
    private final int position;

    LandscapeFeedClickListener(LandscapeFeedAdapter.LandscapeFeedViewHolder holder,
                               Feed feed,
                               int position) {
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final LandscapeFeedAdapter.LandscapeFeedViewHolder holder = this.holder;
        final Feed feed = this.feed;
        final int position = this.position;

        // Read at click time, so a listener set on the adapter after binding still gets the click;
        // if it is null the click is dropped.
        if (holder.adapter.clickListener != null) {
            holder.adapter.clickListener.onClick(feed, position);
        }
    }
}
