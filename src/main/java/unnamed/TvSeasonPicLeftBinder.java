package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The season card of a "pic_left" flow.
 */
public class TvSeasonPicLeftBinder extends TvSeasonBinder {
    public TvSeasonPicLeftBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }
}
