/*
 * Connects a ResourceDetailLoader for one MusicArtist to an ArtistView. It registers itself as the
 * loader's listener and turns the load events into view calls.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import java.util.List;

public final class ArtistPresenter implements ResourceDetailLoader.LoadCallback {
    public ResourceDetailLoader loader;
    ArtistContract.ArtistView view;
    private MusicArtist artist;

    @Override
    public final void showLoading() {
        this.view.onRetry();
    }

    @Override
    public final void onLoadSucceeded() {
        // An empty items list calls only view.onSuccess; otherwise the resources and the loader's
        // musicArtist are shown. onLoading follows in both cases.
        List list = this.loader.items;
        if (list.size() == 0) {
            this.view.onSuccess();
        } else {
            this.view.showResources(list);
            this.view.showArtist(this.loader.musicArtist);
        }
        this.view.onLoading();
    }

    @Override
    public final void onLoadFailed() {
        this.view.onLoading();
        this.view.onError();
    }

    public ArtistPresenter(ArtistContract.ArtistView artistView, MusicArtist musicArtist) {
        // A null artist is rejected before any loader is created.
        if (musicArtist == null) {
            throw new IllegalArgumentException("Invalid param");
        }
        this.view = artistView;
        this.artist = musicArtist;
        this.loader = ResourceDetailLoader.of(musicArtist);
        this.loader.listener = this;
    }
}
