/*
 * Relays a ResourceDetailLoader's events for one PlayList to a PlayListCallback. The constructor
 * rejects a null playlist and makes itself the loader's listener.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import java.util.List;

public final class PlayListPresenter implements ResourceDetailLoader.LoadCallback {
    private PlayList playList;
    private PlayListCallbacks.PlayListCallback callback;
    public ResourceDetailLoader presenter;

    public PlayListPresenter(PlayListCallbacks.PlayListCallback callback, PlayList playList) {
        this.playList = playList;
        if (playList == null) {
            throw new IllegalArgumentException("Invalid param");
        }
        this.callback = callback;
        presenter = ResourceDetailLoader.of(playList);
        presenter.listener = this;
    }

    @Override
    public void showLoading() {
        callback.onRetry();
    }

    @Override
    public void onLoadSucceeded() {
        // An empty result reports onSuccess only. Otherwise the items come first and then the
        // playlist, taken from the loader rather than from the constructor argument. onLoading
        // follows in both cases, and on failure it also comes before onError.
        List resources = presenter.items;
        if (resources.size() == 0) {
            callback.onSuccess();
        } else {
            callback.onResourcesLoaded(resources);
            callback.onPlayListLoaded(presenter.playList);
        }
        callback.onLoading();
    }

    @Override
    public void onLoadFailed() {
        callback.onLoading();
        callback.onError();
    }
}
