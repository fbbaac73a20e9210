/*
 * Hides a FeedCoverCard holder's subtitle once its title has wrapped to two or more lines; it is
 * posted so the line count reflects the finished layout.
 */
package unnamed;

import android.view.View;

final class CoverTitleRunnable implements Runnable {
    private final FeedCoverCard.CardHolder holder;

    @Override
    public final void run() {
        FeedCoverCard.CardHolder h = this.holder;
        if (h.titleView.getLineCount() >= 2) {
            h.subtitleView.setVisibility(View.GONE);
        }
    }

    CoverTitleRunnable(FeedCoverCard.CardHolder holder) {
        this.holder = holder;
    }
}
