/*
 * Binds album items with the dp230 by dp146 dimension resources, the item_next_album_layout row
 * and blurred image options; AlbumDefaultBinder handles clicks and everything else.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public final class AlbumBinder extends AlbumDefaultBinder {

    public AlbumBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    /**
     * The byte argument is ignored, and the parent always receives zero.
     */
    public AlbumBinder(OnlineResource.ClickListener clickListener, byte b) {
        super(clickListener, (byte) 0);
    }


    @Override
    public final int getWidthDimenId() {
        return R.dimen.dp230;
    }

    @Override
    public final int getHeightDimenId() {
        return R.dimen.dp146;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_next_album_layout;
    }

    @Override
    public final DisplayImageOptions getDisplayOptions() {
        return ImageOptions.blurredImageOptions();
    }
}
