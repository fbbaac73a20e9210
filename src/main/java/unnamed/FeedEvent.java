/*
 * Holds a Feed, which the caller sets after construction, and posts itself on the default
 * EventBus.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import org.greenrobot.eventbus.EventBus;

public final class FeedEvent implements BusEvent {
    public Feed feed;

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
