/*
 * Pairs a played feed with the play list it was picked from, kept alongside the feed that PlayItem
 * holds.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

/**
 * A feed played from a play list.
 */
public final class PlayListPlayItem extends PlayItem {
    public final PlayList playList;

    public PlayListPlayItem(PlayList playList, Feed feed) {
        super(feed);
        this.playList = playList;
    }
}
