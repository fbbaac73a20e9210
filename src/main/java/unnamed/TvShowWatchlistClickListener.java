/*
 * Handles a watchlist tap. When the show is neither in the watchlist nor being added, it sends an
 * add analytics event and adds; otherwise it sends a remove event and removes. A logged-out user
 * gets a BusListener posted on the default EventBus carrying the presenter's reused login
 * listener, which runs the change after login succeeds. A logged-in user gets the controller call
 * at once.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public final class TvShowWatchlistClickListener implements View.OnClickListener {

    final private TvShowActionPresenter presenter;

    public TvShowWatchlistClickListener( TvShowActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick( View view) {
        TvShowActionPresenter presenter = this.presenter;
        // An add that is still in flight counts as a remove: with inWatchlist false and a pending
        // add, shouldAdd stays false, and removeFromWatchlist disposes that add.
        boolean shouldAdd = false;
        if (!presenter.controller.inWatchlist) {
            if (!presenter.controller.isAddingWatchlist()) {
                shouldAdd = true;
            }
        }
        if (shouldAdd) {
            // Exceptions from analytics are swallowed so they never stop the watchlist change.
            try {
                AnalyticsEvents.sendAddToWatchlist(presenter.controller.tvShow, presenter.fromStack);
            } catch (Exception ignored) {
            }
            UserSession.getInstance();
            if (!UserSession.isLoggedIn()) {
                // Reuses the presenter's existing listener, so repeated logged-out taps share one
                // object until refresh() clears it.
                presenter.addWatchlistCallback = presenter.addWatchlistCallback == null ? presenter.new AddWatchlistCallback() : presenter.addWatchlistCallback;
                BusListener busListener = new BusListener(presenter.addWatchlistCallback);
                EventBus.getDefault().post(busListener);
            } else {
                presenter.controller.addToWatchlist();
            }
        } else {
            try {
                AnalyticsEvents.sendRemoveFromWatchlist(presenter.controller.tvShow, presenter.fromStack);
            } catch (Exception ignored) {
            }
            UserSession.getInstance();
            if (!UserSession.isLoggedIn()) {
                // Likewise reuses the remove listener kept on the presenter.
                presenter.removeWatchlistCallback = presenter.removeWatchlistCallback == null ? presenter.new RemoveWatchlistCallback() : presenter.removeWatchlistCallback;
                BusListener busListener2 = new BusListener(presenter.removeWatchlistCallback);
                EventBus.getDefault().post(busListener2);
            } else {
                presenter.controller.removeFromWatchlist();
            }
        }
    }
}
