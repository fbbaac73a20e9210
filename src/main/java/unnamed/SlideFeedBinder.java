package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The movie card of a flow's horizontal list: the slide card.
 */
public class SlideFeedBinder extends SlideFeedCard {
    public SlideFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public SlideFeedBinder(OnlineResource.ClickListener clickListener, byte flag) {
        super(clickListener, flag);
    }
}
