package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The show card of a "two_pic" flow.
 */
public class TvShowTwoPicBinder extends TvShowBinder {
    public TvShowTwoPicBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
