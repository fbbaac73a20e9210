/*
 * Reuses AlbumDefaultBinder's album binding and changes only the item layout, to the three-image
 * layout.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class Album3PicBinder extends AlbumDefaultBinder {

    public Album3PicBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_threeimage_layout;
    }
}
