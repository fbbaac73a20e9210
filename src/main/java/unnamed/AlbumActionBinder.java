package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class AlbumActionBinder extends BaseItemBinder {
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
        albumMenuPresenter.actionView = albumActionViews;
        albumMenuPresenter.controller.callback = albumMenuPresenter;
        albumMenuPresenter.actionView.setDislikeClickListener(new DislikeClickListener(albumMenuPresenter, albumMenuPresenter.actionView));
        albumMenuPresenter.actionView.setLikeClickListener(new LikeClickListener(albumMenuPresenter, albumMenuPresenter.actionView));
        albumMenuPresenter.actionView.setShareListener(new ShareNormalListener(albumMenuPresenter));
        albumMenuPresenter.actionView.setWhatsappListener(new ShareWhatsappListener(albumMenuPresenter));
        albumMenuPresenter.actionView.setLiked(albumMenuPresenter.controller.liked);
        albumMenuPresenter.actionView.setDisliked(albumMenuPresenter.controller.disliked);
        albumMenuPresenter.actionView.setWatchlistClickListener(new WatchlistTrackClickListener(albumMenuPresenter));
        albumMenuPresenter.actionView.setInWatchlist(albumMenuPresenter.controller.inWatchlist);
        // The watchlist tooltip is only shown while the host activity is still alive.
        Activity hostActivity = albumMenuPresenter.activityRef.get();
        // It shows until it has been dismissed once, so a live activity alone does not show it.
        if (hostActivity != null && !hostActivity.isFinishing() && WatchlistPopPrefs.isWatchlistPopDue(albumMenuPresenter.activityRef.get())) {
            albumMenuPresenter.actionView.showWatchlistTooltip(new WatchlistClickListener(albumMenuPresenter));
        }
    }

    public AlbumActionBinder(Activity activity, FromStack fromStack) {
        this.activity = activity;
        this.fromStack = fromStack;
    }
}
