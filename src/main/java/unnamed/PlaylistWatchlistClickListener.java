/*
 * Handles a tap on the watchlist control. It adds when the playlist is neither watchlisted nor
 * being added, and removes otherwise, so a tap during a pending add starts a remove. An analytics
 * event is sent first. A logged-in user gets the request at once. A logged-out user gets a login
 * prompt posted on the EventBus, whose success callback starts the same request.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public final class PlaylistWatchlistClickListener implements View.OnClickListener {

    private final PlaylistPanelPresenter presenter;

    @Override
    public final void onClick(View view) {
        if (!presenter.playlistWatchManager.watchlisted && !presenter.playlistWatchManager.isAddingToWatchlist()) { //add to watchlist
            try {
                // Any exception from analytics is swallowed, so it cannot stop the watchlist
                // change.
                AnalyticsEvents.sendAddToWatchlist(presenter.playlistWatchManager.playList, presenter.fromStack);
            } catch (Exception e) {
            }
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.playlistWatchManager.addToWatchlist();
            } else {
                // Reuses the presenter's cached listener, so the instance is created once until
                // refresh clears it.
                LoginFlow.LoginResultListener listener = presenter.addLoginListener != null ? presenter.addLoginListener : presenter.new AddLoginListener();
                presenter.addLoginListener = listener;
                BusListener busListener = new BusListener(listener);
                EventBus.getDefault().post(busListener);
            }
        } else { //remove from watchlist
            try {
                AnalyticsEvents.sendRemoveFromWatchlist(presenter.playlistWatchManager.playList, presenter.fromStack);
            } catch (Exception e) {
            }
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.playlistWatchManager.removeFromWatchlist();
            } else {
                LoginFlow.LoginResultListener listener = presenter.removeLoginListener != null ? presenter.removeLoginListener : presenter.new RemoveLoginListener();
                presenter.removeLoginListener = listener;
                BusListener busListener = new BusListener(listener);
                EventBus.getDefault().post(busListener);
            }
        }
    }

    public PlaylistWatchlistClickListener(PlaylistPanelPresenter presenter) {
        this.presenter = presenter;
    }
}
