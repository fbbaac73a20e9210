/*
 * Decides from the manager's watchlisted flag and any pending add. A logged-in user gets a direct
 * call on the manager. A logged-out user gets a BusListener posted on the default EventBus,
 * wrapping a cached login listener. That listener's onLoginSuccess later calls addToWatchlist or
 * removeFromWatchlist, which do nothing if refresh has cleared the manager's listener.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

/**
 * Same add or remove decision as PlaylistWatchlistClickListener, without the analytics events.
 */
public final class WatchlistLoginClickListener implements View.OnClickListener {

    private final PlaylistPanelPresenter presenter;

    @Override
    public final void onClick(View view) {
        // A tap while an add is still pending falls to the remove branch, which disposes that add.
        if (!presenter.playlistWatchManager.watchlisted && !presenter.playlistWatchManager.isAddingToWatchlist()) { //add to watchlist
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.playlistWatchManager.addToWatchlist();
            } else {
                LoginFlow.LoginResultListener listener = presenter.addLoginListener != null ? presenter.addLoginListener : presenter.new AddLoginListener();
                presenter.addLoginListener = listener;
                BusListener busListener = new BusListener(listener);
                EventBus.getDefault().post(busListener);
            }
        } else { //remove from watchlist
            if (UserSession.getInstance().isLoggedIn()) {
                presenter.playlistWatchManager.removeFromWatchlist();
            } else {
                // The cached RemoveLoginListener is kept apart from the add one, so each branch
                // reuses its own instance.
                LoginFlow.LoginResultListener listener = presenter.removeLoginListener != null ? presenter.removeLoginListener : presenter.new RemoveLoginListener();
                presenter.removeLoginListener = listener;
                BusListener busListener = new BusListener(listener);
                EventBus.getDefault().post(busListener);
            }
        }
    }

    public WatchlistLoginClickListener(PlaylistPanelPresenter presenter) {
        this.presenter = presenter;
    }


}
