/*
 * Forwards the listener, and in the byte form the flag, unchanged to TvSeasonCardAdapter, so the
 * card behaves exactly as that superclass does.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The season card of a flow.
 */
public class TvSeasonBinder extends TvSeasonCardAdapter {
    public TvSeasonBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public TvSeasonBinder(OnlineResource.ClickListener clickListener, byte flag) {
        super(clickListener, flag);
    }
}
