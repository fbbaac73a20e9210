/*
 * Forwards a click on a PosterCard item to that binder's ClickListener, passing the bound feed and
 * the adapter position recorded during binding.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class PosterClickListener implements View.OnClickListener {
    private final PosterCard.PosterHolder holder;
    private final Feed feed;
    private final int position;

    @Override
    public final void onClick(View v) {
        PosterCard.PosterHolder h = this.holder;
        Feed f = this.feed;
        int p = this.position;
        // The binder attaches this listener even without a ClickListener, so this check is what
        // skips the call.
        if (h.outer.clickListener != null) {
            h.outer.clickListener.onClick(f, p);
        }

    }

    PosterClickListener(PosterCard.PosterHolder holder, Feed f, int p) {
        this.holder = holder;
        this.feed = f;
        this.position = p;
    }
}
