/*
 * Immutable pair of a PlayList and its ResourceStatus; PlayListCardAdapter builds a
 * PlaylistWatchManager from both on each bind.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

public class PlayListItem {

    public final PlayList playList;
    public final ResourceStatus resourceInfo;

    public PlayListItem(PlayList playList, ResourceStatus resourceInfo) {
        this.playList = playList;
        this.resourceInfo = resourceInfo;
    }
}
