/*
 * Turns an adapter item action into a refresh of the artist view held by the details activity's
 * presenter.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;

public final class ArtistRefreshListener implements SubscribeAdapter.ItemListener {
    private final MusicArtistDetailsActivity activity;

    @Override
    public final void onAction() {
        this.activity.presenter.view.refresh();
    }

    public ArtistRefreshListener(MusicArtistDetailsActivity musicArtistDetailsActivity) {
        this.activity = musicArtistDetailsActivity;
    }
}
