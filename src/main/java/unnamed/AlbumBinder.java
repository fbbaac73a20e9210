package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class AlbumBinder extends BaseItemBinder {
    Activity activity;
    FromStack fromStack;
    VisibilityListener presenter;

    /**
     * Holds the menu presenter for the bound album, and releases it when the holder is recycled.
     */
    final class AlbumViewHolder extends RecyclerView.ViewHolder implements Recyclable {
        AlbumMenuPresenter presenter;

        @Override
        public final void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }

        public AlbumViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new AlbumViewHolder(layoutInflater.inflate(R.layout.layout_album_item_v2_new, viewGroup, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object obj) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        AlbumItem albumItem = (AlbumItem) obj;
        // Holders are reused, so the previous row's presenter is released before a new one is
        // built for this item.
        AsyncTaskUtils.releaseAll(viewHolder.presenter);
        AlbumWatchlistController albumWatchlistController = new AlbumWatchlistController(albumItem.card, albumItem.album);
        viewHolder.presenter = new AlbumMenuPresenter(this.activity, albumWatchlistController, this.fromStack);
        AlbumMenuPresenter albumMenuPresenter = viewHolder.presenter;
        AlbumActionView albumActionViews = new AlbumActionViews(viewHolder.itemView, this.presenter);
        // The view and the back-link from the controller are set before any listeners are
        // attached, because each listener is built from the presenter and its view.
        albumMenuPresenter.view = albumActionViews;
        albumMenuPresenter.watchlistController.presenter = albumMenuPresenter;
        new DislikeClickListener(albumMenuPresenter, albumMenuPresenter.view);
        albumMenuPresenter.view.setLikeListener(new LikeClickListener(albumMenuPresenter, albumMenuPresenter.view));
        albumMenuPresenter.view.setShareListener(new ShareClickListener(albumMenuPresenter));
        albumMenuPresenter.view.setDownloadListener(new DownloadClickListener(albumMenuPresenter));
        // render runs before the like, dislike and watchlist states are applied, so those states
        // are set on the rendered views.
        albumMenuPresenter.view.render();
        albumMenuPresenter.view.setLikeStatus(albumMenuPresenter.watchlistController.likeState);
        albumMenuPresenter.view.setDislikeStatus(albumMenuPresenter.watchlistController.dislikeState);
        albumMenuPresenter.view.setTrackListener(new WatchlistTrackClickListener(albumMenuPresenter));
        albumMenuPresenter.view.setWatchlistState(albumMenuPresenter.watchlistController.watchlistState);
        // The watchlist click handler is only attached while the host activity is still alive.
        Activity hostActivity = albumMenuPresenter.activityRef.get();
        // The pop-hidden preference must also hold, so a live activity alone does not attach the
        // handler.
        if (hostActivity != null && !hostActivity.isFinishing() && WatchlistPopPrefs.isWatchlistPopHidden(albumMenuPresenter.activityRef.get())) {
            albumMenuPresenter.view.setWatchlistClickListener(new WatchlistClickListener(albumMenuPresenter));
        }
    }

    public AlbumBinder(Activity activity, FromStack fromStack) {
        this.activity = activity;
        this.fromStack = fromStack;
    }
}
