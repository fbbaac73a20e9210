/*
 * Forwards a card click to the binder's feedClickListener, together with the feed and adapter
 * position captured at bind time. The listener is looked up on each click, so one set after
 * binding still receives the click.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

final class SeasonEpisodeClickListener implements View.OnClickListener {
    private final Feed feed;
    private final SeasonEpisodeBinder.FeedViewHolder holder;
    private final int position;

    @Override
    public final void onClick(View view) {
        SeasonEpisodeBinder.FeedViewHolder viewHolder = this.holder;
        Feed feed = this.feed;
        int position = this.position;

        if (viewHolder.adapter.feedClickListener != null) {
            viewHolder.adapter.feedClickListener.onFeedClicked(feed, position);
        }
    }

    SeasonEpisodeClickListener(SeasonEpisodeBinder.FeedViewHolder feedViewHolder, Feed feed, int position) {
        super();
        this.holder = feedViewHolder;
        this.feed = feed;
        this.position = position;
    }
}
