/*
 * Connects one controller to one card's action view. It implements the controller's callback, so
 * each Start hook sets the view to the expected result at once, and each Finished hook redraws the
 * thumb controls from the controller's done flags. The watchlist hooks redraw from inWatchlist and
 * show a toast when a Throwable is given. It also holds the weak activity reference and origin
 * stack that the share listeners use, and the login listeners that run a watchlist change after
 * login. refresh() detaches the presenter from the controller.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.lang.ref.WeakReference;

public final class TvShowActionPresenter implements TvShowActionController.TvShowActionCallback, Refreshable {

    final public TvShowActionController controller;
    /**
     * A weak reference does not keep the activity reachable; get() returns null after the activity
     * is collected, so every reader must allow for null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * TvShowCardAdapter assigns this after construction; the hooks dereference it, so it must be
     * set before the controller can call back.
     */
    public TvShowActions actionView;
    FromStack fromStack;

    @Override
    public final void onThumbUpStart() {
        // This is only a provisional display; onThumbUpFinished replaces it with whatever the
        // controller flags hold after the response.
        actionView.setThumbDownSelected(true);
        actionView.setThumbUpSelected(false);
    }

    // 同步 controller 和 actionView 的状态
    private void refreshActions() {
        // The thumb-down display follows thumbUpDone and the thumb-up flag follows thumbDownDone,
        // the same pairing TvShowCardAdapter uses on bind, so a redraw matches the initial state.
        actionView.setThumbDownSelected(controller.thumbUpDone);
        actionView.setThumbUpSelected(controller.thumbDownDone);
    }

    @Override
    public final void onThumbUpFinished() {
        // This runs on error as well as on success; on error the flags are unchanged, so the
        // provisional display from onThumbUpStart is reverted.
        refreshActions();
    }

    @Override
    public final void onThumbDownStart() {
        // Only the thumb-down display is changed here; the thumb-up flag keeps its value until the
        // finished redraw.
        actionView.setThumbDownSelected(false);
    }

    @Override
    public final void onThumbDownFinished() {
        refreshActions();
    }

    @Override
    public final void onThumbCancelStart() {
        actionView.setThumbUpSelected(true);
        actionView.setThumbDownSelected(false);
    }

    @Override
    public final void onThumbCancelFinished() {
        refreshActions();
    }

    @Override
    public final void onThumbUpCancelStart() {
        // Only the thumb-up flag is changed; the redraw after the response sets both.
        actionView.setThumbUpSelected(false);
    }

    @Override
    public final void onThumbDownCancelFinished() {
        refreshActions();
    }

    // 解除回调并取消未完成的请求
    @Override
    public final void refresh() {
        // With the callback gone, watchlist responses that are still pending change nothing;
        // cancelPendingRequests then disposes every stored request.
        controller.callback = null;
        controller.cancelPendingRequests();
        // Clearing the login listeners makes the next logged-out tap create fresh ones.
        addWatchlistCallback = null;
        removeWatchlistCallback = null;
        callback = null;
    }

    @Override
    public final void onWatchlistAddStart() {
        actionView.setWatchlistSelected(true);
    }

    @Override
    public final void onWatchlistAddFailed(Throwable th) {
        // inWatchlist changes only on success, so on error this reverts the icon set by
        // onWatchlistAddStart, and the toast reports the failure; a null Throwable means success.
        actionView.setWatchlistSelected(controller.inWatchlist);
        if (th != null) {
            ToastUtils.showToast(R.string.playlist_add_fail, false);
        }
    }

    @Override
    public final void onWatchlistRemoveStart() {
        actionView.setWatchlistSelected(false);
    }

    @Override
    public final void onWatchlistRemoveFailed(Throwable th) {
        // Same rule as for the add: on error the icon returns to its state before the tap and a
        // toast is shown, while null means the remove succeeded.
        actionView.setWatchlistSelected(controller.inWatchlist);
        if (th != null) {
            ToastUtils.showToast(R.string.playlist_remove_fail, false);
        }
    }

    /**
     * actionView stays null until the adapter assigns it, and controller.callback is not set here
     * either.
     */
    public TvShowActionPresenter( Activity activity,  TvShowActionController controller,  FromStack fromStack) {
        this.controller = controller;
        activityRef = new WeakReference(activity);
        this.fromStack = fromStack;
    }


    // 用于接口回调的两个Listener类，用于登录之后添加、移除操作

    LoginFlow.LoginResultListener addWatchlistCallback;
    /**
     * Created on demand by the watchlist click listeners and reused by later taps until refresh()
     * clears them.
     */
    LoginFlow.LoginResultListener removeWatchlistCallback;
    private LoginFlow.LoginResultListener callback;

    final class AddWatchlistCallback implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginSuccess() {
            TvShowActionController controller = TvShowActionPresenter.this.controller;
            if (controller != null) {
                // The add runs only after a successful login; addToWatchlist itself returns
                // without doing anything if refresh() has already cleared the callback.
                controller.addToWatchlist();
            }
        }

        /**
         * Cancelling or failing the login changes nothing, because the click listeners do not
         * touch the icon before they ask for a login.
         */
        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginFailed() {
        }
    }

    final class RemoveWatchlistCallback implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginSuccess() {
            TvShowActionController controller = TvShowActionPresenter.this.controller;
            if (controller != null) {
                // The remove runs only after login succeeds, and it does nothing if the
                // controller's callback has been cleared in the meantime.
                controller.removeFromWatchlist();
            }
        }

        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginFailed() {
        }
    }
}
