/*
 * Binds a Feed into a detail card. Each bind releases the holder's old FeedDetailPresenter,
 * empties the card's content container and builds a new presenter over a FeedDetailCardModel. The
 * presenter is bound to a card view chosen by feed type, checked in order: short video, music
 * video, TV episode, then movie.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public final class FeedBinder extends BaseItemBinder {
    Activity activity;
    private OnlineResource resource;
    FromStack fromStack;

    final class FeedViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        FeedDetailPresenter presenter;

        public FeedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }
    }

    public FeedBinder(Activity activity, FromStack fromStack) {
        this.activity = activity;
        this.resource = null;
        this.fromStack = fromStack;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.feed_detail_card, parent, false);
        return new FeedViewHolder(inflate);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        Feed feed = (Feed) item;
        AsyncTaskUtils.releaseAll(feedViewHolder.presenter);
        LinearLayout linearLayout = feedViewHolder.itemView.findViewById(R.id.content_container);
        // The container is emptied first so views from a previous bind, possibly of another feed
        // type, do not pile up in the reused holder.
        linearLayout.removeAllViews();
        FeedDetailCardModel feedDetailModel2 = new FeedDetailCardModel();
        feedDetailModel2.feed = feed;
        feedViewHolder.presenter = new FeedDetailPresenter(feedDetailModel2, this.activity, this.fromStack);
        // The first matching type wins; a type that matches none of the four leaves the presenter
        // unbound and the container empty.
        if (ResourceTypeChecks.isShortVideo(feed.getType())) {
            feedViewHolder.presenter.bindView(new TitleCard(feedViewHolder.itemView));
        } else if (ResourceTypeChecks.isMusicVideo(feed.getType())) {
            feedViewHolder.presenter.bindView(new MusicDetailViewHolder(feedViewHolder.itemView));
        } else if (ResourceTypeChecks.isTvEpisode(feed.getType())) {
            feedViewHolder.presenter.bindView(new TvShowDetailCard(feedViewHolder.itemView));
        } else if (ResourceTypeChecks.isMovieVideo(feed.getType())) {
            feedViewHolder.presenter.bindView(new MovieDetailViewHolder(feedViewHolder.itemView));
        }
    }
}
