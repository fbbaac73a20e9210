package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The feed card of a "pic_left" flow: the card with the cover on the left.
 */
public class PicLeftFeedBinder extends FeedLeftCoverBinder {
    public PicLeftFeedBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener, null);
    }
}
