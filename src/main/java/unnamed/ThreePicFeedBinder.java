package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The music-video card of a "3pic" flow: the grid cover card.
 */
public class ThreePicFeedBinder extends CoverCard {
    public ThreePicFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
