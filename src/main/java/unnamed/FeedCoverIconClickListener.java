/*
 * Click handler attached to the cover card's avatar image. It passes the feed and the position
 * captured at bind time to the binder listener's onIconClicked, and ignores the click when the
 * binder has no listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class FeedCoverIconClickListener
implements View.OnClickListener {
    private final FeedCoverBinder.FeedCoverViewHolder holder;
    private final Feed feed;
    private final int position;

    @Override
    public final void onClick(View view) {
        FeedCoverBinder.FeedCoverViewHolder feedCoverViewHolder = this.holder;
        Feed feed = this.feed;
        int n = this.position;
        if (feedCoverViewHolder.binder.listener != null) {
            feedCoverViewHolder.binder.listener.onIconClicked(feed, n);
        }
    }

    FeedCoverIconClickListener(FeedCoverBinder.FeedCoverViewHolder feedCoverViewHolder, Feed feed, int n) {
        this.holder = feedCoverViewHolder;
        this.feed = feed;
        this.position = n;
    }
}
