/*
 * Click handler for a left-cover feed row. It sends the feed and its bind-time adapter position to
 * the binder listener's onClick. It is attached only when that listener exists, and it still
 * checks for null at click time.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class FeedLeftCoverClickListener
implements View.OnClickListener {
    private final FeedLeftCoverBinder.FeedLeftCoverViewHolder holder;
    private final Feed feed;
    private final int position;

    @Override
    public final void onClick(View view) {
        FeedLeftCoverBinder.FeedLeftCoverViewHolder feedLeftCoverViewHolder = this.holder;
        Feed feed = this.feed;
        int n = this.position;
        if (feedLeftCoverViewHolder.binder.listener != null) {
            feedLeftCoverViewHolder.binder.listener.onClick(feed, n);
        }
    }

    FeedLeftCoverClickListener(FeedLeftCoverBinder.FeedLeftCoverViewHolder feedLeftCoverViewHolder, Feed feed, int n) {
        this.holder = feedLeftCoverViewHolder;
        this.feed = feed;
        this.position = n;
    }
}
