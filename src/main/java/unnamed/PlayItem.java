package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * An item the online player plays: its feed, and in subclasses the list it was picked from.
 */
public class PlayItem {
    public final Feed feed;

    public PlayItem(Feed feed) {
        this.feed = feed;
    }
}
