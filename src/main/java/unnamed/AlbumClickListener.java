/*
 * Click handler for one album row. It forwards the album and its bound adapter position to the
 * owning binder's click listener, and does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

final class AlbumClickListener
implements View.OnClickListener {
    private final AlbumDefaultBinder.AlbumViewHolder holder;
    private final Album album;
    private final int position;

    @Override
    public final void onClick(View view) {
        AlbumDefaultBinder.AlbumViewHolder albumViewHolder = this.holder;
        Album album = this.album;
        // This is the position captured when the row was bound, not one read again at click time.
        int n = this.position;
        if (albumViewHolder.binder.listener != null) {
            albumViewHolder.binder.listener.onClick(album, n);
        }
    }

    AlbumClickListener(AlbumDefaultBinder.AlbumViewHolder albumViewHolder, Album album, int n) {
        this.holder = albumViewHolder;
        this.album = album;
        this.position = n;
    }
}
