/*
 * Declares the listener an album screen implements: the inherited load-state callbacks, plus one
 * call for the loaded album and one for its resource list.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

import java.util.List;

import unnamed.LoadStateListener.LoadStateCallbacks;

public interface AlbumCallbacks {
    public interface AlbumListener extends LoadStateCallbacks {
        void onAlbumLoaded(Album album);

        void onResourcesLoaded(List<OnlineResource> list);
    }
}
