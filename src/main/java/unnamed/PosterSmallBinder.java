/*
 * PosterMediumBinder variant that swaps in its own layout and its own placeholder and error
 * resource ids. Its second constructor also stores a category id string in the inherited
 * categoryId field.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PosterSmallBinder extends PosterMediumBinder {
    public PosterSmallBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    /**
     * categoryId is assigned only after the superclass constructor has finished.
     */
    public PosterSmallBinder(OnlineResource.ClickListener clickListener, String string) {
        super(clickListener);
        this.categoryId = string;
    }

    @Override
    public final int getLayoutId() {
        return 2131427598;
    }

    @Override
    public final int getPlaceholderRes() {
        return R.dimen.left_cover_height;
    }

    @Override
    public final int getErrorRes() {
        return R.dimen.left_cover_width;
    }
}
