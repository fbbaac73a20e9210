/*
 * Connects a PlaylistWatchManager to a PlayListActionView as the manager's listener. Each
 * Requested callback sets the view optimistically. Each Finished callback copies the manager's
 * flags back, so a failed request, which leaves the flags unchanged, restores the earlier look.
 * The inner login listeners let a watchlist action wait for a login to finish. refresh detaches
 * the listener and cancels requests, so a late login success starts no watchlist request.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.lang.ref.WeakReference;

/**
 * Maps manager callbacks onto the action view's liked, disliked and watchlisted states.
 */
public final class PlaylistPanelPresenter implements PlaylistWatchManager.Listener, Refreshable {

    /**
     * Held weakly so the presenter does not keep the Activity alive. get() returns null once the
     * Activity is collected, and that null is passed on to ShareHelper.
     */
    public WeakReference<Activity> activityRef;
    public final PlaylistWatchManager playlistWatchManager;
    /**
     * Assigned after construction. Every callback dereferences it, so it must be set before the
     * manager reports anything.
     */
    public PlayListActionView playListActionView;
    FromStack fromStack;
    /**
     * Cached by the watchlist click listeners so repeated clicks while logged out reuse one
     * instance; refresh clears it.
     */
    LoginFlow.LoginResultListener addLoginListener;
    LoginFlow.LoginResultListener removeLoginListener;
    private LoginFlow.LoginResultListener loginListener;

    public PlaylistPanelPresenter(Activity activity, PlaylistWatchManager playlistWatchManager, FromStack fromStack) {
        super();
        this.playlistWatchManager = playlistWatchManager;
        activityRef = new WeakReference<>(activity);
        this.fromStack = fromStack;
    }

    @Override
    public void onLikeRequested() {
        // A like also clears the dislike on screen before the request answers.
        playListActionView.setLiked(true);
        playListActionView.setDisliked(false);
    }

    /**
     * Every thumb Finished callback ends here, copying manager.liked and manager.disliked to the
     * view.
     */
    private void refreshState() {
        playListActionView.setLiked(playlistWatchManager.liked);
        playListActionView.setDisliked(playlistWatchManager.disliked);
    }

    @Override
    public void onLikeFinished() {
        refreshState();
    }

    @Override
    public void onUnlikeRequested() {
        playListActionView.setLiked(false);
    }

    @Override
    public void onUnlikeFinished() {
        refreshState();
    }

    @Override
    public void onDislikeRequested() {
        playListActionView.setDisliked(true);
        playListActionView.setLiked(false);
    }

    @Override
    public void onDislikeFinished() {
        refreshState();
    }

    @Override
    public void onUndislikeRequested() {
        playListActionView.setDisliked(false);
    }

    @Override
    public void onUndislikeFinished() {
        refreshState();
    }

    @Override
    public final void refresh() {
        // With the listener dropped, addToWatchlist and removeFromWatchlist return at once, and
        // watchlist callbacks return before touching any state.
        playlistWatchManager.listener = null;
        playlistWatchManager.cancelAll();
        this.addLoginListener = null;
        this.removeLoginListener = null;
        this.loginListener = null;
    }

    @Override
    public void onWatchlistAddRequested() {
        playListActionView.setWatchlisted(true);
    }

    @Override
    public void onWatchlistAddFinished(Throwable error) {
        // Reads the manager's flag rather than assuming success, so a failed add shows the earlier
        // state along with the failure toast.
        playListActionView.setWatchlisted(playlistWatchManager.watchlisted);
        if (error != null) {
            ToastUtils.showToast(R.string.add_watchlist_failed, false);
        }
    }

    @Override
    public void onWatchlistRemoveRequested() {
        playListActionView.setWatchlisted(false);
    }


    @Override
    public void onWatchlistRemoveFinished(Throwable error) {
        playListActionView.setWatchlisted(playlistWatchManager.watchlisted);
        if (error != null) {
            ToastUtils.showToast(R.string.remove_watchlist_failed, false);
        }
    }

    final class AddLoginListener implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginFailed() {
        }

        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginSuccess() {
            if (playlistWatchManager != null) {
                playlistWatchManager.addToWatchlist();
            }
        }
    }

    final class RemoveLoginListener implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginFailed() {
        }

        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginSuccess() {
            if (playlistWatchManager != null) {
                playlistWatchManager.removeFromWatchlist();
            }
        }
    }
}
