/*
 * Reuses all of PlayListSlideBinder's binding, poster sizing and image options, swapping only the
 * item layout for the three-picture one.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PlayList3PicBinder extends PlayListSlideBinder {
    public PlayList3PicBinder(OnlineResource.ClickListener listener) {
        super(listener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_online_v2_item_3pic;
    }
}
