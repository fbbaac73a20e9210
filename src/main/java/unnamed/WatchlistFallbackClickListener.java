/*
 * Makes the same add-or-remove choice as TvShowWatchlistClickListener, but sends no analytics
 * events. It adds only when the show is neither in the watchlist nor being added. Logged-out users
 * get a login-request event on the default EventBus with the presenter's reused login listener
 * instead of an immediate controller call.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public final class WatchlistFallbackClickListener implements View.OnClickListener {
    final private TvShowActionPresenter presenter;

    @Override
    public final void onClick( View view) {
        TvShowActionPresenter presenter = this.presenter;
        // Both checks must pass to add; if either fails, control falls through to the remove path
        // below.
        if (!presenter.controller.inWatchlist) {
            if (!presenter.controller.isAddingWatchlist()) {
                UserSession.getInstance();
                if (!UserSession.isLoggedIn()) {
                    presenter.addWatchlistCallback = presenter.addWatchlistCallback == null ? presenter.new AddWatchlistCallback() : presenter.addWatchlistCallback;
                    BusListener busListener = new BusListener(presenter.addWatchlistCallback);
                    EventBus.getDefault().post(busListener);
                    // The return keeps the logged-out add from also running the remove path.
                    return;
                }
                presenter.controller.addToWatchlist();
                return;
            }
        }
        // Reached when the show is in the watchlist or an add is pending; for example, with
        // inWatchlist false and a pending add, this removes and removeFromWatchlist disposes that
        // add.
        UserSession.getInstance();
        if (!UserSession.isLoggedIn()) {
            presenter.removeWatchlistCallback = presenter.removeWatchlistCallback == null ? presenter.new RemoveWatchlistCallback() : presenter.removeWatchlistCallback;
            BusListener busListener2 = new BusListener(presenter.removeWatchlistCallback);
            EventBus.getDefault().post(busListener2);
            return;
        }
        presenter.controller.removeFromWatchlist();
    }

    public WatchlistFallbackClickListener( TvShowActionPresenter presenter) {
        this.presenter = presenter;
    }
}
