/*
 * Toggles the video's watchlist membership on click. A logged-in user gets the controller call at
 * once. Otherwise the call is deferred until login succeeds.
 */
package unnamed;

import android.view.View;

/**
 * The same watchlist toggle as PlaylistWatchlistClickListener, but without analytics events.
 */
public final class ActionClickListener
        implements View.OnClickListener {
    private final LikeButtonPresenter presenter;

    @Override
    public final void onClick(View clicked) {
        LikeButtonPresenter presenter = this.presenter;
        // An add that is still in flight counts as membership, so a second tap while it runs goes
        // to the remove branch, which disposes that add.
        if (!presenter.likeController.inWatchlist && !presenter.likeController.isWatchlistAddPending()) {
            UserSession.getInstance();
            if ((UserSession.isLoggedIn())) {
                presenter.likeController.addToWatchlist();
            } else {
                // The login-result action is created once and cached on the presenter; its
                // onLoginSuccess performs the add, and the presenter's refresh() clears the cache
                // so a new one is built next time.
                presenter.addWatchlistAction = presenter.addWatchlistAction == null ? presenter.new AddWatchlistAction()
                        : presenter.addWatchlistAction;
                new BusListener(presenter.addWatchlistAction).post();
            }
        } else {
            UserSession.getInstance();
            if ((UserSession.isLoggedIn())) {
                presenter.likeController.removeFromWatchlist();
            } else {
                presenter.removeWatchlistAction = presenter.removeWatchlistAction == null ? presenter.new RemoveWatchlistAction()
                        : presenter.removeWatchlistAction;
                new BusListener(presenter.removeWatchlistAction).post();
            }
        }

    }

    public ActionClickListener(LikeButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
