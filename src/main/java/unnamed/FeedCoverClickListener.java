/*
 * Forwards a click on a FeedCoverCard item to that binder's ClickListener with the feed and the
 * position captured in bindFeed.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class FeedCoverClickListener implements View.OnClickListener {
    private final FeedCoverCard.CardHolder holder;
    private final Feed feed;
    private final int position;

    @Override
    public final void onClick(View v) {
        FeedCoverCard.CardHolder h = this.holder;
        Feed f = this.feed;
        int p = this.position;
        // Checked again at click time because the field is package-visible and may be cleared
        // after binding.
        if (h.outer.clickListener != null) {
            h.outer.clickListener.onClick(f, p);
        }

    }

    FeedCoverClickListener(FeedCoverCard.CardHolder holder, Feed f, int p) {
        this.holder = holder;
        this.feed = f;
        this.position = p;
    }
}
