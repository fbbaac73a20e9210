/*
 * Pairs an album with a ResourceStatus in two final fields that are set once at construction.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

public class AlbumItem {
    public final Album album;
    public final ResourceStatus card;

    public AlbumItem(Album album, ResourceStatus resourceStatus) {
        this.album = album;
        this.card = resourceStatus;
    }
}
