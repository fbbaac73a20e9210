package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The movie card of a "pic_left" flow.
 */
public class PicLeftSmallBinder extends DefaultSmallBinder {
    public PicLeftSmallBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
