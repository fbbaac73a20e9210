/*
 * Binds PlayListItem rows to the web series card layout. Each bind drops the holder's old
 * PlaylistPanelPresenter and builds a PlaylistWatchManager from the item's status and playlist. A
 * new presenter is built around that manager and a PlaylistActionsViewImpl over the card view. The
 * click and share listeners are then wired to the presenter, and the manager's disliked, liked and
 * watchlisted flags are copied onto the view. The holder keeps only the presenter and releases it
 * again when recycled.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public final class PlayListCardAdapter extends BaseItemBinder {

    Activity activity;
    VisibilityListener viewCallback;
    FromStack fromStack;

    public PlayListCardAdapter(Activity activity, FromStack fromStack) {
        this.activity = activity;
        this.fromStack = fromStack;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.web_series_card, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        CardViewHolder viewHolder = (CardViewHolder) holder;
        PlayListItem panelItem = (PlayListItem) item;
        // Holders are reused, so tasks started by the presenter of the item bound before are
        // released before that presenter is replaced.
        AsyncTaskUtils.releaseAll(viewHolder.presenter);
        PlaylistWatchManager manager = new PlaylistWatchManager(panelItem.resourceInfo, panelItem.playList);
        viewHolder.presenter = new PlaylistPanelPresenter(this.activity, manager, this.fromStack);
        PlaylistPanelPresenter presenter = viewHolder.presenter;
        PlayListActionView actionView = new PlaylistActionsViewImpl(viewHolder.itemView, this.viewCallback);
        presenter.playListActionView = actionView;
        presenter.playlistWatchManager.listener = presenter;
        // The extra click maps to dislike, primary to like, the state listener to WhatsApp
        // sharing, the observer to normal sharing, and secondary (below) to the watchlist.
        actionView.setExtraClickListener(new PlaylistDislikeClickListener(presenter, actionView));
        actionView.setPrimaryClickListener(new PlaylistLikeClickListener(presenter, actionView));
        actionView.setStateListener(new PlaylistShareWhatsappListener(presenter));
        actionView.addObserver(new PlaylistShareNormalListener(presenter));
        // reset clears the previous state before the manager's disliked, liked and watchlisted flags
        // are applied.
        actionView.reset();
        actionView.setDisliked(presenter.playlistWatchManager.disliked);
        actionView.setLiked(presenter.playlistWatchManager.liked);
        actionView.setSecondaryClickListener(new PlaylistWatchlistClickListener(presenter));
        actionView.setWatchlisted(presenter.playlistWatchManager.watchlisted);
        // activityRef can hold no activity, hence the null check below.
        Activity activity = presenter.activityRef.get();
        // The tertiary listener (the watchlist tooltip) is attached only while the presenter's
        // activity exists and is not finishing, and the tooltip has not been dismissed yet.
        if (activity != null && !activity.isFinishing() && WatchlistPopPrefs.isWatchlistPopDue(presenter.activityRef.get())) {
            actionView.setTertiaryClickListener(new WatchlistLoginClickListener(presenter));
        }
    }

    /**
     * Keeps the presenter made for the current bind so the next bind and release can stop its
     * tasks.
     */
    final class CardViewHolder extends RecyclerView.ViewHolder implements Recyclable {

        PlaylistPanelPresenter presenter;

        public CardViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void release() {
            AsyncTaskUtils.releaseAll(this.presenter);
        }
    }
}
