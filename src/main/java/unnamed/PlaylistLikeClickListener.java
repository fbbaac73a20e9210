/*
 * Handles a tap on the like control through the presenter's PlaylistWatchManager, mirroring
 * PlaylistDislikeClickListener with thumb values 1 and 0. The view's liked flag picks like or
 * unlike. Each branch cancels all requests, reports the start to the listener, then builds and
 * executes a thumb POST. Success updates the manager's liked flag before the Finished callback
 * copies the flags back to the view. An error leaves the flags unchanged, which undoes the
 * optimistic change on screen.
 */
package unnamed;

import android.view.View;

/**
 * Toggles the liked state, which the action view's liked flag mirrors.
 */
public final class PlaylistLikeClickListener implements View.OnClickListener {

    private final PlaylistPanelPresenter presenter;
    private final PlayListActionView actionView;

    @Override
    public final void onClick(View view) {
        // When currently liked, the click sends thumb 0 to clear it; otherwise it
        // sends 1.
        if (actionView.isLiked()) {
            PlaylistWatchManager manager = presenter.playlistWatchManager;
            // Resets all six request fields, watchlist ones included, before one new thumb request
            // is stored below.
            manager.cancelAll();
            if (manager.listener != null) {
                manager.listener.onUnlikeRequested();
            }
            manager.unlikeRequest = PlaylistWatchManager.thumbRequest(manager.playList, "https://api.example/v1/ua/update/thumb", 0);
            manager.unlikeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    manager.unlikeRequest = null;
                    // Only liked is cleared here; disliked stays as it was.
                    manager.liked = false;
                    if (manager.listener != null) {
                        manager.listener.onUnlikeFinished();
                    }
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    manager.unlikeRequest = null;
                    if (manager.listener != null) {
                        manager.listener.onUnlikeFinished();
                    }
                }
            });
        } else {
            PlaylistWatchManager manager = presenter.playlistWatchManager;
            manager.cancelAll();
            if (manager.listener != null) {
                manager.listener.onLikeRequested();
            }
            manager.likeRequest = PlaylistWatchManager.thumbRequest(manager.playList, "https://api.example/v1/ua/update/thumb", 1);
            manager.likeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(ApiRequest apiRequest, Object response) {
                    manager.likeRequest = null;
                    // Setting liked clears disliked, so at most one of the two flags is true after
                    // a like succeeds. For example, liked false and disliked true before the click
                    // give liked true and disliked false.
                    manager.liked = true;
                    if (manager.disliked) {
                        manager.disliked = false;
                    }
                    if (manager.listener != null) {
                        manager.listener.onLikeFinished();
                    }
                }

                @Override
                public void onError(ApiRequest apiRequest, Throwable error) {
                    manager.likeRequest = null;
                    if (manager.listener != null) {
                        manager.listener.onLikeFinished();
                    }
                }
            });
        }
    }

    public PlaylistLikeClickListener(PlaylistPanelPresenter presenter, PlayListActionView actionView) {
        this.presenter = presenter;
        this.actionView = actionView;
    }
}
