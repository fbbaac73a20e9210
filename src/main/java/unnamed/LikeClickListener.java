/*
 * Toggles the album's like when the like view is tapped, using the view's own liked flag to choose
 * the direction. A like sends thumb value 1 and a removal sends 0 through
 * AlbumWatchlistController.buildThumbRequest. The request is kept in likeRequest or
 * removeLikeRequest so the next thumb click can dispose it.
 */
package unnamed;

import android.view.View;

public final class LikeClickListener implements View.OnClickListener {
    private final AlbumMenuPresenter presenter;
    private final AlbumActionView actionView;

    @Override
    public final void onClick(View view) {
        AlbumMenuPresenter albumMenuPresenter = this.presenter;
        // onLikeStart sets the view flag optimistically, so two quick taps send a like and then
        // its removal rather than two likes.
        if (this.actionView.isLiked()) {
            final AlbumWatchlistController controller = albumMenuPresenter.controller;
            StringCallback removeLikeCallback = new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest apiRequest, Object obj) {
                    // Controller state is updated even with no callback attached; only the
                    // presenter notification depends on it.
                    controller.removeLikeRequest = null;
                    controller.liked = false;
                    if (controller.callback != null) {
                        controller.callback.onRemoveLikeDone();
                    }
                }

                @Override
                public final void onError(ApiRequest apiRequest, Throwable th) {
                    // An error leaves liked as it was, and onRemoveLikeDone makes the presenter
                    // restore the view from it.
                    controller.removeLikeRequest = null;
                    if (controller.callback != null) {
                        controller.callback.onRemoveLikeDone();
                    }
                }
            };
            boolean hasCallback = false;
            controller.cancelThumbRequests();
            if (controller.callback != null) {
                hasCallback = true;
            }
            if (hasCallback) {
                controller.callback.onRemoveLikeStart();
            }
            String url = "https://api.example/v1/ua/update/thumb";
            controller.removeLikeRequest = AlbumWatchlistController.buildThumbRequest(controller.album, url, 0);
            controller.removeLikeRequest.execute(removeLikeCallback);
            return;
        }
        final AlbumWatchlistController controller = albumMenuPresenter.controller;
        StringCallback likeCallback = new StringCallback() {
            @Override
            public final void onSuccess(ApiRequest apiRequest, Object obj) {
                controller.likeRequest = null;
                controller.liked = true;
                // A successful like clears any dislike, so this path never leaves both flags set.
                if (controller.disliked) {
                    controller.disliked = false;
                }
                if (controller.callback != null) {
                    controller.callback.onLikeDone();
                }
            }

            @Override
            public final void onError(ApiRequest apiRequest, Throwable th) {
                controller.likeRequest = null;
                if (controller.callback != null) {
                    controller.callback.onLikeDone();
                }
            }
        };
        boolean hasCallback = false;
        // Cancelling before Start means the view and the controller follow only this newest
        // request.
        controller.cancelThumbRequests();
        if (controller.callback != null) {
            hasCallback = true;
        }
        if (hasCallback) {
            controller.callback.onLikeStart();
        }
        String url = "https://api.example/v1/ua/update/thumb";
        controller.likeRequest = AlbumWatchlistController.buildThumbRequest(controller.album, url, 1);
        controller.likeRequest.execute(likeCallback);
    }

    public LikeClickListener(AlbumMenuPresenter albumMenuPresenter, AlbumActionView albumActionView) {
        this.presenter = albumMenuPresenter;
        this.actionView = albumActionView;
    }
}
