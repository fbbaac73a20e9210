/*
 * Performs the same watchlist toggle as WatchlistClickListener, but first sends an analytics event
 * for the chosen direction, add or remove. The event goes out before the login check, so it is
 * sent even when the change then waits for a login that may never succeed.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public final class WatchlistTrackClickListener implements View.OnClickListener {
    private final AlbumMenuPresenter presenter;

    @Override
    public final void onClick(View view) {
        AlbumMenuPresenter albumMenuPresenter = this.presenter;
        // A pending add counts as membership, so a tap during it records a removal and then
        // disposes the add.
        if (albumMenuPresenter.controller.inWatchlist || albumMenuPresenter.controller.isAddingToWatchlist()) {
            try {
                AnalyticsEvents.sendRemoveFromWatchlist(albumMenuPresenter.controller.album, albumMenuPresenter.fromStack);
            } catch (Exception e) {
                // tracking failures must not block the action
            }
            UserSession.getInstance();
            if (UserSession.isLoggedIn()) {
                albumMenuPresenter.controller.removeFromWatchlist();
                return;
            }
            // Created on first use and kept on the presenter, so repeated taps before login reuse
            // one listener.
            if (albumMenuPresenter.removeLoginListener == null) {
                albumMenuPresenter.removeLoginListener = albumMenuPresenter.new RemoveWatchlistLoginListener();
            }
            BusListener busListener = new BusListener(albumMenuPresenter.removeLoginListener);
            EventBus.getDefault().post(busListener);
            return;
        }

        try {
            AnalyticsEvents.sendAddToWatchlist(albumMenuPresenter.controller.album, albumMenuPresenter.fromStack);
        } catch (Exception e) {
            // tracking failures must not block the action
        }
        UserSession.getInstance();
        if (UserSession.isLoggedIn()) {
            albumMenuPresenter.controller.addToWatchlist();
            return;
        }
        if (albumMenuPresenter.addLoginListener == null) {
            albumMenuPresenter.addLoginListener = albumMenuPresenter.new AddWatchlistLoginListener();
        }
        BusListener addBusListener = new BusListener(albumMenuPresenter.addLoginListener);
        EventBus.getDefault().post(addBusListener);
    }

    public WatchlistTrackClickListener(AlbumMenuPresenter albumMenuPresenter) {
        this.presenter = albumMenuPresenter;
    }
}
