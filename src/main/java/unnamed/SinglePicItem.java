package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The show card of a "pic_left" flow.
 */
public class SinglePicItem extends TvShowBinder {
    public SinglePicItem(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
