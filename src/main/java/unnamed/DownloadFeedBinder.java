/*
 * Binds a FeedWithConfig to a video's action row: like, dislike, share, download and watchlist.
 * Each bind releases the holder's previous presenter and builds a LikeWatchlistController from the
 * thumb info and feed. It wraps the controller in a LikeButtonPresenter driving a
 * VideoActionViewImpl, wires every click listener, and pushes the current like, dislike, watchlist
 * and download state into the view. release performs the same cleanup when the holder is recycled.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class DownloadFeedBinder extends BaseItemBinder {
    /**
     * Shared by every row this binder binds; each new presenter gets the activity and fromStack,
     * and each view gets the visibility listener.
     */
    Activity activity;
    FromStack fromStack;
    VisibilityListener listener;

    final class DownloadFeedViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        LikeButtonPresenter presenter;

        public DownloadFeedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }
    }

    public DownloadFeedBinder(Activity activity, FromStack fromStack, VisibilityListener visibilityListener) {
        this.activity = activity;
        this.fromStack = fromStack;
        this.listener = visibilityListener;
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.detail_action_row, parent, false);
        return new DownloadFeedViewHolder(inflate);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        DownloadFeedViewHolder downloadFeedViewHolder = (DownloadFeedViewHolder) holder;
        FeedWithConfig feedWithConfig = (FeedWithConfig) item;
        // The old presenter's async work is released before the field is overwritten, after which
        // it could no longer be reached.
        AsyncTaskUtils.releaseAll(downloadFeedViewHolder.presenter);
        LikeWatchlistController likeWatchlistController = new LikeWatchlistController(feedWithConfig.thumbInfo, feedWithConfig.feed);
        downloadFeedViewHolder.presenter = new LikeButtonPresenter(this.activity, likeWatchlistController, this.fromStack);
        final LikeButtonPresenter likeButtonPresenter = downloadFeedViewHolder.presenter;
        VideoActionView actionView = new VideoActionViewImpl(downloadFeedViewHolder.itemView, this.listener);
        // The wiring runs both ways: the presenter drives the view, and the controller reports
        // back to the presenter as its listener.
        likeButtonPresenter.view = actionView;
        likeButtonPresenter.likeController.listener = likeButtonPresenter;
        likeButtonPresenter.view.setLikeClickListener(new FeedLikeClickListener(likeButtonPresenter, actionView));
        likeButtonPresenter.view.setDislikeClickListener(new FeedDislikeClickListener(likeButtonPresenter, actionView));
        likeButtonPresenter.view.setPrimaryShareListener(new WhatsappShareListener(likeButtonPresenter));
        likeButtonPresenter.view.setSecondaryShareListener(new NormalShareListener(likeButtonPresenter));
        // The download button is offered when the feed lists at least one download metadata entry.
        boolean hasDownloadList = !CollectionUtils.isEmpty(likeButtonPresenter.likeController.feed.getDownloadMetadata());
        DownloadManager.DownloadState downloadState;
        // The saved download state is looked up by feed id; without a feed the state stays null
        // and is passed as null both to the view and to the download click listener.
        DownloadDao downloadDao = new DownloadDao(App.applicationContext);
        if (likeWatchlistController.feed != null) {
            downloadState = downloadDao.queryStatus(likeWatchlistController.feed.getId());
        } else {
            downloadState = null;
        }
        // The click listener gets the same state object the view renders, so a click acts on the
        // state read at bind time.
        likeButtonPresenter.view.bindDownloadState(new FeedDownloadClickListener(likeButtonPresenter, downloadState, actionView), hasDownloadList, downloadState);
        likeButtonPresenter.view.showShareIcon();
        actionView.updateLikeCount(likeButtonPresenter.likeController.liked, likeButtonPresenter.likeController.getLikeCount());
        actionView.setDisliked(likeButtonPresenter.likeController.disliked);
        actionView.setWatchlistClickListener(new FeedWatchlistClickListener(likeButtonPresenter));
        actionView.setInWatchlist(likeButtonPresenter.likeController.inWatchlist);
        // The activity is reached through activityRef and may be gone. The tooltip is shown only
        // while the activity exists, is not finishing, and the watchlist pop has not been
        // dismissed yet.
        Activity activity = likeButtonPresenter.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (WatchlistPopPrefs.isWatchlistPopDue(likeButtonPresenter.activityRef.get())) {
                actionView.showDislikeTooltip(new ActionClickListener(likeButtonPresenter));
            }
        }
    }
}
