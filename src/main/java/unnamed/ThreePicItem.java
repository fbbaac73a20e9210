package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The movie card of a "3pic" flow: the vertical poster card.
 */
public class ThreePicItem extends PosterCard {
    public ThreePicItem(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
