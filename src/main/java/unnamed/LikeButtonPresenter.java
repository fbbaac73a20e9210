/*
 * Connects LikeWatchlistController to a VideoActionView. The controller calls these ActionListener
 * methods around each request: the Started method shows the expected state at once and the
 * Finished method redraws from the controller's confirmed flags. The click listeners read
 * likeController, fromStack and the cached login-result actions directly, and the share listeners
 * use the weak activity reference. refresh() detaches the presenter from the controller and clears
 * the cached actions, after which controller callbacks stop reaching the view.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Presenter between {@link VideoActionView} and {@link LikeWatchlistController} to handle states of like/watchlist button
 */
public final class LikeButtonPresenter implements Refreshable, LikeWatchlistController.ActionListener {
    /**
     * Shared with every click listener, which read and change its flags and request fields.
     */
    public final LikeWatchlistController likeController;
    public VideoActionView view;
    /**
     * Weak so the presenter does not keep the activity alive; get() can therefore return null to
     * the share listeners.
     */
    public WeakReference<Activity> activityRef;

    FromStack fromStack;
    /**
     * Login-result actions are created lazily by the click listeners and reused until refresh()
     * clears them.
     */
    LoginFlow.LoginResultListener emptyAction;
    LoginFlow.LoginResultListener addWatchlistAction;
    LoginFlow.LoginResultListener removeWatchlistAction;

    public LikeButtonPresenter(Activity activity, LikeWatchlistController likeWatchlistController, FromStack stack) {
        this.likeController = likeWatchlistController;
        this.activityRef = new WeakReference<>(activity);
        this.fromStack = stack;
    }

    /**
     * Like video listener
     */
    @Override
    public final void onLikeStarted() {
        // Example: with a stored count of 9 and liked false, getLikeCount is 9 and the button
        // shows 10 before the server answers; with liked already true, getLikeCount is 10 and 10
        // is shown.
        if (likeController.liked) {
            view.updateLikeCount(true, likeController.getLikeCount());
        } else {
            view.updateLikeCount(true, likeController.getLikeCount() + 1);
        }
        // This flag is the one FeedDislikeClickListener reads, so starting a like makes the next
        // dislike tap send a dislike rather than an undo.
        view.setLiked(false);
    }

    private void refreshLikeViews() {
        // Redraws from the confirmed flags: the like button's active look and the isDisliked flag
        // come from liked, and the flag behind isLiked comes from disliked.
        view.updateLikeCount(likeController.liked, likeController.getLikeCount());
        view.setLiked(likeController.disliked);
    }

    @Override
    public final void onLikeFinished(Throwable error) {
        // The analytics event is sent only when the request succeeded; the view is redrawn either
        // way.
        if (error == null) {
            OnlineResource resource = likeController.feed;
            Event event = new FilteredEvent("likeSubmitted", Tracking.generalHandler);
            Map<String, Object> params = event.getParams();
            AnalyticsEvents.putIfNotNull(params, "eventCategory", "videoDetailsScreen");
            AnalyticsEvents.putIfNotNull(params, "eventAction", "likeSubmitted");
            if (resource != null) {
                AnalyticsEvents.putIfNotNull(params, "itemID", resource.getId());
                AnalyticsEvents.putIfNotNull(params, "itemType", AnalyticsEvents.getResourceTypeName(resource));
            }
            Analytics.sendEvent(event);
        }
        refreshLikeViews();
    }

    /**
     * Unlike video listener
     */
    @Override
    public final void onUnlikeStarted() {
        // Example: a stored 9 with liked true gives getLikeCount 10, so 9 is shown; with liked
        // false, 9 is shown unchanged.
        if (likeController.liked) {
            view.updateLikeCount(false, likeController.getLikeCount() - 1);
        } else {
            view.updateLikeCount(false, likeController.getLikeCount());
        }
    }

    @Override
    public final void onUnlikeFinished(Throwable error) {
        if (error == null) {
            OnlineResource resource = likeController.feed;
            Event event = new FilteredEvent("unlikeSubmitted", Tracking.generalHandler);
            Map<String, Object> params = event.getParams();
            AnalyticsEvents.putIfNotNull(params, "eventCategory", "videoDetailsScreen");
            AnalyticsEvents.putIfNotNull(params, "eventAction", "unlikeSubmitted");
            if (resource != null) {
                AnalyticsEvents.putIfNotNull(params, "itemID", resource.getId());
                AnalyticsEvents.putIfNotNull(params, "itemType", AnalyticsEvents.getResourceTypeName(resource));
            }
            Analytics.sendEvent(event);
        }
        refreshLikeViews();
    }

    /**
     * Dislike video listener
     */
    @Override
    public final void onDislikeStarted() {
        // Sets the flag FeedDislikeClickListener reads so a second tap undoes the dislike. It also
        // shows the like count without this user's like, since a successful dislike clears liked.
        view.setLiked(true);
        if (likeController.liked) {
            view.updateLikeCount(false, likeController.getLikeCount() - 1);
        } else {
            view.updateLikeCount(false, likeController.getLikeCount());
        }
    }

    @Override
    public final void onDislikeFinished() {
        refreshLikeViews();
    }

    /**
     * Undislike video listener
     */
    @Override
    public final void onUndislikeStarted() {
        view.setLiked(false);
    }

    @Override
    public final void onUndislikeFinished() {
        refreshLikeViews();
    }

    @Override
    public final void refresh() {
        // With listener null, any request callback still arriving finds no listener and returns
        // without touching the view.
        likeController.listener = null;
        likeController.cancelPendingRequests();

        addWatchlistAction = null;
        removeWatchlistAction = null;
        emptyAction = null;
    }

    /**
     * Adding Watchlist operation callbacks
     */
    @Override
    public final void onWatchlistAddStarted() {
        // Optimistically shows the watchlist state; the finish callback resets it from inWatchlist.
        view.setInWatchlist(true);
    }

    @Override
    public final void onWatchlistAddFinished(Throwable error) {
        // inWatchlist is set only on success, so a failed add reverts the button before the toast
        // appears.
        view.setInWatchlist(likeController.inWatchlist);
        if (error != null) {
            ToastUtils.showToast(R.string.failed_to_add_watchlist, false);
        }
    }

    /**
     * Removing Watchlist operation callbacks
     */
    @Override
    public final void onWatchlistRemoveStarted() {
        // Shown at once; onWatchlistRemoveFinished corrects it from inWatchlist when the request
        // ends.
        view.setInWatchlist(false);
    }

    @Override
    public final void onWatchlistRemoveFinished(Throwable error) {
        view.setInWatchlist(likeController.inWatchlist);
        if (error != null) {
            ToastUtils.showToast(R.string.failed_to_remove_watchlist, false);
        }
    }


    // Action listeners when a result come out of login flow

    final class AddWatchlistAction implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginSuccess() {
            // Runs the deferred add once login succeeds; cancel and failure do nothing.
            if (likeController != null) {
                likeController.addToWatchlist();
            }
        }

        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginFailed() {
        }
    }

    /**
     * Posted for logged-out download taps; it takes no action on any login result.
     */
    final class EmptyAction implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginSuccess() {
        }

        @Override
        public final void onLoginCancelled() {
        }

        @Override
        public final void onLoginFailed() {
        }
    }

    final class RemoveWatchlistAction implements LoginFlow.LoginResultListener {
        @Override
        public final void onLoginSuccess() {
            // Runs the deferred remove once login succeeds; cancel and failure do nothing.
            if (likeController != null) {
                likeController.removeFromWatchlist();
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
