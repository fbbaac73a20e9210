/*
 * Declares the view an artist screen implements: the load state callbacks, plus methods to show
 * the artist, show its resource list and refresh.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import java.util.List;

public interface ArtistContract {

    interface ArtistView extends LoadStateListener.LoadStateCallbacks {
        void showArtist(MusicArtist musicArtist);

        void showResources(List<OnlineResource> list);

        void refresh();
    }
}
