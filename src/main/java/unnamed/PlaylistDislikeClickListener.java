/*
 * Handles a tap on the dislike control by sending a thumb request through the presenter's
 * PlaylistWatchManager. The branch is chosen by the view's disliked flag, not the manager's. Both
 * branches follow one order: cancel all pending requests, tell the listener the request started so
 * the view changes at once, then store and execute the request. On success the manager's flags
 * change. On error only the request field is cleared, so the Finished callback restores the view
 * from the unchanged flags.
 */
package unnamed;

import android.view.View;

/**
 * Toggles the disliked state, which the action view's disliked flag mirrors.
 */
public final class PlaylistDislikeClickListener implements View.OnClickListener {

    private final PlaylistPanelPresenter presenter;
    private final PlayListActionView actionView;

    @Override
    public final void onClick(View view) {
        // When currently disliked, the click sends thumb 0 to clear it; otherwise it
        // sends -1.
        if (actionView.isDisliked()) {
            PlaylistWatchManager manager = presenter.playlistWatchManager;
            // cancelAll nulls every request field, watchlist ones included, so a pending watchlist
            // add or remove is dropped by this click.
            manager.cancelAll();
            if (manager.listener != null) {
                // The listener is null after PlaylistPanelPresenter.refresh. The request is still
                // sent, and its callbacks still update the manager's flags.
                manager.listener.onUndislikeRequested();
            }
            manager.undislikeRequest = PlaylistWatchManager.thumbRequest(manager.playList, "https://api.example/v1/ua/update/thumb", 0);
            manager.undislikeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    manager.undislikeRequest = null;
                    manager.disliked = false;
                    if (manager.listener != null) {
                        manager.listener.onUndislikeFinished();
                    }
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    manager.undislikeRequest = null;
                    if (manager.listener != null) {
                        manager.listener.onUndislikeFinished();
                    }
                }
            });
        } else {
            PlaylistWatchManager manager = presenter.playlistWatchManager;
            manager.cancelAll();
            if (manager.listener != null) {
                manager.listener.onDislikeRequested();
            }
            manager.dislikeRequest = PlaylistWatchManager.thumbRequest(manager.playList, "https://api.example/v1/ua/update/thumb", -1);
            manager.dislikeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    manager.dislikeRequest = null;
                    // A dislike also clears liked, so this callback never leaves both flags true.
                    manager.disliked = true;
                    if (manager.liked) {
                        manager.liked = false;
                    }
                    if (manager.listener != null) {
                        manager.listener.onDislikeFinished();
                    }
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    manager.dislikeRequest = null;
                    if (manager.listener != null) {
                        manager.listener.onDislikeFinished();
                    }
                }
            });
        }
    }

    public PlaylistDislikeClickListener(PlaylistPanelPresenter presenter, PlayListActionView actionView) {
        this.presenter = presenter;
        this.actionView = actionView;
    }
}
