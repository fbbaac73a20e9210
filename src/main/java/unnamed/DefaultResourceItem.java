package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The music-video card of a "pic_left" flow, and of the watchlist: the grid cover card.
 */
public class DefaultResourceItem extends CoverCard {
    public DefaultResourceItem(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
