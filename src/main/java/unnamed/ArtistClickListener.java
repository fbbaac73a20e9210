/*
 * Click handler for an artist row that passes the artist and the position captured at bind time on
 * to the binder's listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

final class ArtistClickListener implements View.OnClickListener {
    private final ArtistFourPicBinder.ArtistHolder holder;
    private final MusicArtist artist;
    private final int position;

    ArtistClickListener(ArtistFourPicBinder.ArtistHolder holder, MusicArtist artist, int position) {
        this.holder = holder;
        this.artist = artist;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read from the binder when the row is tapped, so a listener that is null
        // at that moment makes the click do nothing.
        ArtistFourPicBinder binder = holder.getBinder();
        if (binder.clickListener != null) {
            binder.clickListener.onClick(artist, position);
        }
    }
}
