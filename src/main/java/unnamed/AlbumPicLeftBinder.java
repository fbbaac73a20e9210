/*
 * Reuses AlbumDefaultBinder's album binding with a left-image layout, a fixed image size and
 * blurred display options for each album card.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class AlbumPicLeftBinder extends AlbumDefaultBinder {

    public AlbumPicLeftBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_leftimage_layout;
    }

    @Override
    public final int getWidthDimenId() {
        // The width is the dp60_4 dimension and the height is the dp60 dimension.
        return R.dimen.dp60_4;
    }

    @Override
    public final int getHeightDimenId() {
        return R.dimen.dp60;
    }

    @Override
    public final DisplayImageOptions getDisplayOptions() {
        // These options replace the parent's display options for every image this binder loads.
        return ImageOptions.blurredImageOptions();
    }
}
