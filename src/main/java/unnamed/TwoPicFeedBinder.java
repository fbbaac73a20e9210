package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The feed card of a "two_pic" flow: the grid cover card.
 */
public class TwoPicFeedBinder extends CoverCard {
    public TwoPicFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
