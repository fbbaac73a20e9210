package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The feed card of a "big_top" flow: the big cover card.
 */
public class BigTopFeedBinder extends FeedBigCoverBinder {
    public BigTopFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener, null);
    }
}
