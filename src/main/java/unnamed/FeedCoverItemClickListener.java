/*
 * Click handler for the whole cover card. It forwards the feed and its bind-time adapter position
 * to the binder listener's onClick, and does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class FeedCoverItemClickListener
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
            feedCoverViewHolder.binder.listener.onClick(feed, n);
        }
    }

    FeedCoverItemClickListener(FeedCoverBinder.FeedCoverViewHolder feedCoverViewHolder, Feed feed, int n) {
        this.holder = feedCoverViewHolder;
        this.feed = feed;
        this.position = n;
    }
}
