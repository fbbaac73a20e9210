package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The movie card of a flow in the default style, and of the watchlist: the cover card with its watch progress.
 */
public class DefaultSmallBinder extends FeedCoverCard {
    public DefaultSmallBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
