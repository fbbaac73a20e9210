/*
 * Toggles the album's watchlist membership on tap, treating a pending add as membership so the tap
 * removes it. Logged-in users reach the controller directly. Otherwise a BusListener wrapping the
 * presenter's stored login listener is posted on the default EventBus, and that listener repeats
 * the add or remove after a successful login.
 */
package unnamed;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

public final class WatchlistClickListener implements View.OnClickListener {
    private final AlbumMenuPresenter presenter;

    @Override
    public final void onClick(View view) {
        AlbumMenuPresenter albumMenuPresenter = this.presenter;
        if (albumMenuPresenter.controller.inWatchlist || albumMenuPresenter.controller.isAddingToWatchlist()) {
            UserSession.getInstance();
            if (UserSession.isLoggedIn()) {
                albumMenuPresenter.controller.removeFromWatchlist();
                return;
            }
            // The login listener is created once and reused until refresh clears it.
            if (albumMenuPresenter.removeLoginListener == null) {
                albumMenuPresenter.removeLoginListener = albumMenuPresenter.new RemoveWatchlistLoginListener();
            }
            BusListener busListener = new BusListener(albumMenuPresenter.removeLoginListener);
            EventBus.getDefault().post(busListener);
            return;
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

    public WatchlistClickListener(AlbumMenuPresenter albumMenuPresenter) {
        this.presenter = albumMenuPresenter;
    }
}
