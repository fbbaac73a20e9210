/*
 * Connects a ResourceDetailLoader built for one album to an AlbumListener, turning the loader's
 * callbacks into the listener's state and data calls.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

import java.util.List;

import unnamed.AlbumCallbacks.AlbumListener;
import unnamed.ResourceDetailLoader.LoadCallback;

public final class AlbumPresenter implements LoadCallback {
    private Album album;
    private AlbumListener listener;
    public ResourceDetailLoader presenter;

    public AlbumPresenter(AlbumListener albumListener, Album album) {
        this.album = album;
        // A null album is rejected before any loader is built.
        if (album == null) {
            throw new IllegalArgumentException("Invalid param");
        }
        this.listener = albumListener;
        this.presenter = ResourceDetailLoader.of(album);
        // Registering itself as the loader's listener sends the loader's results to the callbacks
        // below.
        this.presenter.listener = this;
    }

    @Override
    public final void showLoading() {
        this.listener.onRetry();
    }

    @Override
    public final void onLoadSucceeded() {
        List list = this.presenter.items;
        // An empty item list reports onSuccess with no data. Otherwise resources are delivered
        // before the album, and in both cases onLoading follows.
        if (list.size() == 0) {
            this.listener.onSuccess();
        } else {
            this.listener.onResourcesLoaded(list);
            this.listener.onAlbumLoaded(this.presenter.album);
        }
        this.listener.onLoading();
    }

    @Override
    public final void onLoadFailed() {
        // On failure, onLoading comes before onError, which is the opposite of the success order.
        this.listener.onLoading();
        this.listener.onError();
    }
}
