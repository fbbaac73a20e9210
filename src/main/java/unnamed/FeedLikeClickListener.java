/*
 * Toggles the like state of the feed item on the server when the like button is tapped. It picks
 * the undo request (thumb state 0) or the like request (1) from the view's flag, disposes every
 * other pending request of the shared controller, and brackets the request with started and
 * finished callbacks. The finished callbacks receive the error or null, so the presenter sends its
 * analytics event only on success.
 */
package unnamed;

import android.view.View;

public final class FeedLikeClickListener implements View.OnClickListener {
    private final LikeButtonPresenter presenter;
    private final VideoActionView view;

    @Override
    public final void onClick(View clicked) {
        LikeButtonPresenter presenter = this.presenter;
        VideoActionView view = this.view;
        // isDisliked() returns the flag last written by updateLikeCount, which the presenter fills
        // from the controller's liked state, so true here means the item is shown as liked and the
        // tap removes the like.
        if (view.isDisliked()) {
            LikeWatchlistController controller = presenter.likeController;
            controller.cancelPendingRequests();
            if ((controller.listener != null)) {
                controller.listener.onUnlikeStarted();
            }
            controller.unlikeCall = LikeWatchlistController.createThumbCall(controller.feed, "https://api.video-service.example/v1/ua/update/thumb", 0);
            controller.unlikeCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    controller.unlikeCall = null;
                    // On success liked becomes false and getLikeCount drops by one; on error the
                    // flag is kept and onUnlikeFinished gets the throwable.
                    controller.liked = false;
                    if ((controller.listener != null)) {
                        controller.listener.onUnlikeFinished(null);
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    controller.unlikeCall = null;
                    if ((controller.listener != null)) {
                        controller.listener.onUnlikeFinished(error);
                    }
                }
            });

        } else {
            LikeWatchlistController controller = presenter.likeController;
            controller.cancelPendingRequests();
            if ((controller.listener != null)) {
                controller.listener.onLikeStarted();
            }
            controller.likeCall = LikeWatchlistController.createThumbCall(controller.feed, "https://api.video-service.example/v1/ua/update/thumb", 1);
            controller.likeCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    controller.likeCall = null;
                    controller.liked = true;
                    // Liking replaces a dislike, so disliked is cleared in the same success step.
                    if (controller.disliked) {
                        controller.disliked = false;
                    }
                    if ((controller.listener != null)) {
                        controller.listener.onLikeFinished(null);
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    controller.likeCall = null;
                    if ((controller.listener != null)) {
                        controller.listener.onLikeFinished(error);
                    }
                }
            });
        }

    }

    public FeedLikeClickListener(LikeButtonPresenter presenter, VideoActionView view) {
        this.presenter = presenter;
        this.view = view;
    }
}
