/*
 * Click handler for a progress cover row. It forwards the feed and the adapter position captured
 * at bind time to the binder listener's onClick, and ignores the click when there is no listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class ProgressClickListener
implements View.OnClickListener {
    private final ProgressFeedBinder.ProgressViewHolder holder;
    private final Feed feed;
    private final int position;

    @Override
    public final void onClick(View view) {
        ProgressFeedBinder.ProgressViewHolder progressViewHolder = this.holder;
        Feed feed = this.feed;
        int n = this.position;
        if (progressViewHolder.binder.listener != null) {
            progressViewHolder.binder.listener.onClick(feed, n);
        }
    }

    ProgressClickListener(ProgressFeedBinder.ProgressViewHolder progressViewHolder, Feed feed, int n) {
        this.holder = progressViewHolder;
        this.feed = feed;
        this.position = n;
    }
}
