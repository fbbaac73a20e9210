/*
 * Adds no behavior of its own: both constructors forward the click listener, and the optional flag
 * byte, unchanged to TvShowCardBinder.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The show card of a flow.
 */
public class TvShowBinder extends TvShowCardBinder {
    public TvShowBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public TvShowBinder(OnlineResource.ClickListener clickListener, byte flag) {
        super(clickListener, flag);
    }
}
