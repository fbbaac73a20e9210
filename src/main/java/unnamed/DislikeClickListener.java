/*
 * Toggles the album's dislike when the dislike view is tapped, using the view's own disliked flag
 * to choose the direction. A dislike sends thumb value -1 and a removal sends 0, both built by
 * AlbumWatchlistController.buildThumbRequest. The request is stored on the controller so a later
 * thumb click can dispose it.
 */
package unnamed;

import android.view.View;

public final class DislikeClickListener implements View.OnClickListener {
    private final AlbumMenuPresenter presenter;
    private final AlbumActionView actionView;

    @Override
    public final void onClick(View view) {
        AlbumMenuPresenter albumMenuPresenter = this.presenter;
        // The presenter sets this flag in onDislikeStart, before any result, so a second quick tap
        // removes the dislike that was just requested.
        if (this.actionView.isDisliked()) {
            final AlbumWatchlistController controller = albumMenuPresenter.controller;
            StringCallback removeDislikeCallback = new StringCallback() {
                @Override
                public final void onSuccess(ApiRequest apiRequest, Object obj) {
                    // The field and the flag are cleared even with no callback attached; only the
                    // presenter notification is skipped.
                    controller.removeDislikeRequest = null;
                    controller.disliked = false;
                    if (controller.callback != null) {
                        controller.callback.onRemoveDislikeDone();
                    }
                }

                @Override
                public final void onError(ApiRequest apiRequest, Throwable th) {
                    // On error the flag is unchanged, and onRemoveDislikeDone lets the presenter
                    // re-read it and undo the optimistic change.
                    controller.removeDislikeRequest = null;
                    if (controller.callback != null) {
                        controller.callback.onRemoveDislikeDone();
                    }
                }
            };
            boolean hasCallback = false;
            // Start is sent only after the cancel, so the view and the controller follow this
            // newest request alone.
            controller.cancelThumbRequests();
            if (controller.callback != null) {
                hasCallback = true;
            }
            if (hasCallback) {
                controller.callback.onRemoveDislikeStart();
            }
            String url = "https://api.example/v1/ua/update/thumb";
            controller.removeDislikeRequest = AlbumWatchlistController.buildThumbRequest(controller.album, url, 0);
            controller.removeDislikeRequest.execute(removeDislikeCallback);
            return;
        }
        final AlbumWatchlistController controller = albumMenuPresenter.controller;
        StringCallback dislikeCallback = new StringCallback() {
            @Override
            public final void onSuccess(ApiRequest apiRequest, Object obj) {
                controller.dislikeRequest = null;
                // A successful dislike also clears liked, so this path never leaves both flags
                // set.
                controller.disliked = true;
                if (controller.liked) {
                    controller.liked = false;
                }
                if (controller.callback != null) {
                    controller.callback.onDislikeDone();
                }
            }

            @Override
            public final void onError(ApiRequest apiRequest, Throwable th) {
                controller.dislikeRequest = null;
                if (controller.callback != null) {
                    controller.callback.onDislikeDone();
                }
            }
        };
        boolean hasCallback = false;
        controller.cancelThumbRequests();
        if (controller.callback != null) {
            hasCallback = true;
        }
        if (hasCallback) {
            controller.callback.onDislikeStart();
        }
        String url = "https://api.example/v1/ua/update/thumb";
        controller.dislikeRequest = AlbumWatchlistController.buildThumbRequest(controller.album, url, -1);
        controller.dislikeRequest.execute(dislikeCallback);
    }

    public DislikeClickListener(AlbumMenuPresenter albumMenuPresenter, AlbumActionView albumActionView) {
        this.presenter = albumMenuPresenter;
        this.actionView = albumActionView;
    }
}
