/*
 * Detail model for an album. It fetches the album's detail, passing an optional feed id, and
 * registers the loaded feed as an album play item. Next items are built the same way, bound to the
 * album. The constructor does not pass a feed to the base, so the base feed stays null until the
 * first response.
 */
package unnamed;

import android.util.Pair;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

public final class AlbumDetailModel extends DetailModelBase
{
    private Album album;

    private Feed feed2;

    AlbumDetailModel(Album album, Feed feed2)
    {
        this.album = album;
        this.feed2 = feed2;
    }

    @Override
    public final void applyResponse(ProfileResource resource)
    {
        super.applyResponse(resource);
        // This runs after the base call, so feed here is the freshly loaded profile feed, not
        // feed2.
        PlayItemManager.getInstance().add(new AlbumPlayItem(album, feed));
    }

    @Override
    protected final String buildRequestUrl()
    {
        // feed2 is optional; when it is absent, a null id goes to the URL builder.
        return
            ApiHeaders.detailUrlWithMusic(album.getType().typeName(), album.getId(), this.feed2 != null ? this.feed2.getId() : null);
    }

    @Override
    public final Pair<PlayItem, PlayItem> onStart()
    {
        return resolveAdjacent();
    }

    @Override
    protected final PlayItem createPlayItem(Feed feed)
    {
        return new AlbumPlayItem(album, feed);
    }
}
