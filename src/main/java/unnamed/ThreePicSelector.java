/*
 * Picks a binder class from the fragment's resource flow style and ignores the item: 3pic gives
 * PosterLargeBinder, and anything else gives PosterSmallBinder.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.features.resourcebytag.ResourceByTagFragment;

public final class ThreePicSelector implements ClassResolver {

    private final ResourceByTagFragment fragment;

    @Override
    public final Class resolve(Object item) {
        ResourceByTagFragment fragment = this.fragment;
        // A null resourceFlow counts as style pic_left, which gives PosterSmallBinder.
        return TextUtils.equals(fragment.resourceFlow == null ? "pic_left" : fragment.resourceFlow.getStyle(), "3pic") ? PosterLargeBinder.class : PosterSmallBinder.class;
    }

    public ThreePicSelector(ResourceByTagFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
