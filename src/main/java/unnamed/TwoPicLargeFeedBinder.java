package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The music-video card of a "two_pic" flow: the cover card.
 */
public class TwoPicLargeFeedBinder extends FeedCoverBinder {
    public TwoPicLargeFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
