package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The music-video card of a "3pic" flow and of a profile's list: the slide card, which marks the selected one.
 */
public class ThreePicFeedBinder extends SlideFeedCard {
    public ThreePicFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public ThreePicFeedBinder(OnlineResource.ClickListener clickListener, byte flag) {
        super(clickListener, flag);
    }
}
