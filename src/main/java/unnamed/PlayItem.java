package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * An item the online player plays: its feed, and in subclasses the list it was picked from.
 */
public class PlayItem {
    public final Feed feed;

    public PlayItem(Feed feed) {
        this.feed = feed;
    }

    /**
     * Opens the player on this item.
     */
    public void open(Activity activity, FromStack fromStack) {
        Feed.open(activity, null, null, feed, null, fromStack, 0);
    }
}
