package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The feed card of a flow in the default style: a FeedCoverBinder cover card.
 */
public class DefaultFeedBinder extends FeedCoverBinder {
    public DefaultFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public DefaultFeedBinder(OnlineResource.ClickListener clickListener, byte flag) {
        super(clickListener);
    }
}
