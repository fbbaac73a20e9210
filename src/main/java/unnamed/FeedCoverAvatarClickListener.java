/*
 * Click handler attached to the cover card's tag text. It reports the feed and its bind-time
 * position through the binder listener's onIconClicked, the same callback the avatar uses, and
 * does nothing when there is no listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class FeedCoverAvatarClickListener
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

    FeedCoverAvatarClickListener(FeedCoverBinder.FeedCoverViewHolder feedCoverViewHolder, Feed feed, int n) {
        this.holder = feedCoverViewHolder;
        this.feed = feed;
        this.position = n;
    }
}
