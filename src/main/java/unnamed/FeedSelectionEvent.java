/*
 * An event carrying either a single Feed (type 1) or a set of feed ids (type 2). Subscribers check
 * type to know which field is filled; the other field stays null.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.util.Set;
import org.greenrobot.eventbus.EventBus;

public final class FeedSelectionEvent implements BusEvent {
    public Feed feed;
    public Set<String> feedIds;
    public int type;

    private FeedSelectionEvent(Set<String> set) {
        this.feedIds = set;
        this.type = 2;
    }

    private FeedSelectionEvent(Feed feed) {
        this.feed = feed;
        this.type = 1;
    }

    public static FeedSelectionEvent of(Feed feed) {
        return new FeedSelectionEvent(feed);
    }

    /**
     * The overload is chosen by argument type, and the set is stored as given.
     */
    public static FeedSelectionEvent of(Set<String> set) {
        return new FeedSelectionEvent(set);
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
