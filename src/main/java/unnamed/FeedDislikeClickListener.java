/*
 * Toggles the dislike state of the feed item on the server when the dislike button is tapped. It
 * reads the view's flag to choose between thumb state 0 (undo) and -1 (dislike), disposes every
 * other pending request of the shared LikeWatchlistController, and brackets the request with
 * started and finished calls to the controller's listener. The presenter can then show the change
 * at once and redraw from the confirmed state.
 */
package unnamed;

import android.view.View;

public final class FeedDislikeClickListener implements View.OnClickListener {
    private final LikeButtonPresenter presenter;
    private final VideoActionView view;

    @Override
    public final void onClick(View clicked) {
        LikeButtonPresenter presenter = this.presenter;
        VideoActionView view = this.view;
        // isLiked() returns the flag last passed to setLiked, which LikeButtonPresenter fills from
        // the controller's disliked state, so true here means the item is shown as disliked and
        // the tap undoes it.
        if (view.isLiked()) {
            LikeWatchlistController controller = presenter.likeController;
            // Disposes any like, dislike or watchlist call still in flight and clears its field,
            // so only this request is tracked.
            controller.cancelPendingRequests();
            if ((controller.listener != null)) {
                controller.listener.onUndislikeStarted();
            }
            controller.undislikeCall = LikeWatchlistController.createThumbCall(controller.feed, "https://api.video-service.example/v1/ua/update/thumb", 0);
            controller.undislikeCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    controller.undislikeCall = null;
                    // disliked changes only on success; on error the finish callback still fires
                    // so the presenter redraws from the unchanged flags.
                    controller.disliked = false;
                    if ((controller.listener != null)) {
                        controller.listener.onUndislikeFinished();
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    controller.undislikeCall = null;
                    if ((controller.listener != null)) {
                        controller.listener.onUndislikeFinished();
                    }
                }
            });

        } else {
            LikeWatchlistController controller = presenter.likeController;
            controller.cancelPendingRequests();
            if ((controller.listener != null)) {
                controller.listener.onDislikeStarted();
            }
            controller.dislikeCall = LikeWatchlistController.createThumbCall(controller.feed, "https://api.video-service.example/v1/ua/update/thumb", -1);
            controller.dislikeCall.execute(new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest request, Object response) {
                    controller.dislikeCall = null;
                    // A dislike replaces a like, so liked is cleared too; getLikeCount then drops
                    // by one, e.g. from 10 to 9.
                    controller.disliked = true;
                    if (controller.liked) {
                        controller.liked = false;
                    }
                    if ((controller.listener != null)) {
                        controller.listener.onDislikeFinished();
                    }
                }

                @Override
                public final void onError(ApiRequest request, Throwable error) {
                    controller.dislikeCall = null;
                    if ((controller.listener != null)) {
                        controller.listener.onDislikeFinished();
                    }
                }
            });
        }

    }

    public FeedDislikeClickListener(LikeButtonPresenter presenter, VideoActionView view) {
        this.presenter = presenter;
        this.view = view;
    }
}
