/*
 * Pairs a feed, passed up to PlayItem, with the album it is played from, kept in a final field.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

/**
 * A feed played from an album.
 */
public final class AlbumPlayItem extends PlayItem {
    public final Album album;

    public AlbumPlayItem(Album album, Feed feed) {
        super(feed);
        this.album = album;
    }
}
