/*
 * Toggles watchlist membership on click in the same way as ActionClickListener. It first sends an
 * add or remove analytics event with the presenter's FromStack. A logged-in user gets the
 * controller call at once. Otherwise a cached login-result action is posted that repeats the add
 * or remove after a successful login.
 */
package unnamed;

import android.view.View;

public final class FeedWatchlistClickListener implements View.OnClickListener {
    private final LikeButtonPresenter presenter;

    @Override
    public final void onClick(View v) {
        LikeButtonPresenter presenter = this.presenter;

        // A pending add is treated as membership, so tapping again during it removes the item and
        // disposes the add.
        if (!presenter.likeController.inWatchlist && !presenter.likeController.isWatchlistAddPending()) {
            // Any exception from analytics is caught and dropped so the watchlist change still
            // goes ahead.
            try {
                AnalyticsEvents.sendAddToWatchlist(presenter.likeController.feed, presenter.fromStack);
            } catch (Exception exception) {
                // ignored
            }
            UserSession.getInstance();
            if ((UserSession.isLoggedIn())) {
                presenter.likeController.addToWatchlist();
            } else {
                presenter.addWatchlistAction = presenter.addWatchlistAction == null ? presenter.new AddWatchlistAction()
                        : presenter.addWatchlistAction;
                new BusListener(presenter.addWatchlistAction).post();
            }
        } else {
            try {
                AnalyticsEvents.sendRemoveFromWatchlist(presenter.likeController.feed, presenter.fromStack);
            } catch (Exception exception) {
                // ignored
            }
            UserSession.getInstance();
            if ((UserSession.isLoggedIn())) {
                presenter.likeController.removeFromWatchlist();
            } else {
                // Created lazily and reused until the presenter's refresh() clears it.
                presenter.removeWatchlistAction = presenter.removeWatchlistAction == null ? presenter.new RemoveWatchlistAction()
                        : presenter.removeWatchlistAction;
                new BusListener(presenter.removeWatchlistAction).post();
            }
        }
    }

    public FeedWatchlistClickListener(LikeButtonPresenter presenter) {
        this.presenter = presenter;
    }
}
