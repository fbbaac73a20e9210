/*
 * PlayListCallback adds two result hooks to the load-state callbacks: PlayListPresenter calls
 * onResourcesLoaded with the loaded items, then onPlayListLoaded with the loader's playlist.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import java.util.List;

public final class PlayListCallbacks {

    public interface PlayListCallback extends LoadStateListener.LoadStateCallbacks {
        void onPlayListLoaded(PlayList playList);

        void onResourcesLoaded(List<OnlineResource> resource);
    }
}
