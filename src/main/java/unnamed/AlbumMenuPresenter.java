/*
 * Bridges AlbumWatchlistController and an AlbumActionView by acting as the controller's Callback.
 * Each Start callback updates the view before the request finishes. Each Done callback re-reads
 * the controller's liked, disliked and inWatchlist fields, so a failed request returns the view to
 * the last confirmed state. Click listeners reach the controller, the activity reference and
 * fromStack through this object's fields. They also store login listeners here lazily, so a
 * watchlist change can be retried after sign-in.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.lang.ref.WeakReference;

public final class AlbumMenuPresenter implements AlbumWatchlistController.Callback, Refreshable {
    public final AlbumWatchlistController controller;
    /**
     * Every callback dereferences this field, so it must be assigned before any controller
     * callback can fire.
     */
    public AlbumActionView actionView;
    /**
     * Held weakly, so this presenter does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    public WeakReference<Activity> activityRef;
    FromStack fromStack;
    LoginFlow.LoginResultListener addLoginListener;
    LoginFlow.LoginResultListener removeLoginListener;
    private LoginFlow.LoginResultListener loginListener;

    final class AddWatchlistLoginListener implements LoginFlow.LoginResultListener {
        AddWatchlistLoginListener() {
        }

        @Override
        public final void onLoginSuccess() {
            // Repeats the add after a successful login; failure and cancel do nothing.
            if (AlbumMenuPresenter.this.controller != null) {
                AlbumMenuPresenter.this.controller.addToWatchlist();
            }
        }

        @Override
        public final void onLoginFailed() {
        }

        @Override
        public final void onLoginCancelled() {
        }
    }

    final class RemoveWatchlistLoginListener implements LoginFlow.LoginResultListener {
        RemoveWatchlistLoginListener() {
        }

        @Override
        public final void onLoginSuccess() {
            if (AlbumMenuPresenter.this.controller != null) {
                AlbumMenuPresenter.this.controller.removeFromWatchlist();
            }
        }

        @Override
        public final void onLoginFailed() {
        }

        @Override
        public final void onLoginCancelled() {
        }
    }

    @Override
    public final void onLikeStart() {
        // Shows the like at once and clears the dislike, matching what the controller does when
        // the request succeeds.
        this.actionView.setLiked(true);
        this.actionView.setDisliked(false);
    }

    /**
     * Example: a like tapped while disliked fails, so controller.liked stays false and disliked
     * stays true, and this call restores the dislike that onLikeStart cleared.
     */
    private void updateActions() {
        this.actionView.setLiked(this.controller.liked);
        this.actionView.setDisliked(this.controller.disliked);
    }

    @Override
    public final void onLikeDone() {
        updateActions();
    }

    @Override
    public final void onRemoveLikeStart() {
        this.actionView.setLiked(false);
    }

    @Override
    public final void onRemoveLikeDone() {
        updateActions();
    }

    @Override
    public final void onDislikeStart() {
        this.actionView.setDisliked(true);
        this.actionView.setLiked(false);
    }

    @Override
    public final void onDislikeDone() {
        updateActions();
    }

    @Override
    public final void onRemoveDislikeStart() {
        this.actionView.setDisliked(false);
    }

    @Override
    public final void onRemoveDislikeDone() {
        updateActions();
    }

    @Override
    public final void refresh() {
        // With callback null, the controller's pending completions skip every presenter call, and
        // the thumb requests are disposed. Pending watchlist requests are not cancelled.
        this.controller.callback = null;
        this.controller.cancelThumbRequests();
        this.addLoginListener = null;
        this.removeLoginListener = null;
        this.loginListener = null;
    }

    @Override
    public final void onAddWatchlistStart() {
        this.actionView.setInWatchlist(true);
    }

    @Override
    public final void onAddWatchlistDone(Throwable th) {
        // The controller sets inWatchlist only on success, so on failure this reverts the
        // optimistic icon before the toast is shown.
        this.actionView.setInWatchlist(this.controller.inWatchlist);
        if (th != null) {
            ToastUtils.showToast(R.string.add_watchlist_failed, false);
        }
    }

    @Override
    public final void onRemoveWatchlistStart() {
        this.actionView.setInWatchlist(false);
    }

    @Override
    public final void onRemoveWatchlistDone(Throwable th) {
        this.actionView.setInWatchlist(this.controller.inWatchlist);
        if (th != null) {
            ToastUtils.showToast(R.string.remove_watchlist_failed, false);
        }
    }

    public AlbumMenuPresenter(Activity activity, AlbumWatchlistController albumWatchlistController, FromStack fromStack) {
        this.controller = albumWatchlistController;
        this.activityRef = new WeakReference<>(activity);
        this.fromStack = fromStack;
    }
}
