/*
 * Chooses PosterCard when the fragment's resource flow style is two_pic and CoverCard otherwise;
 * the item passed in is not read.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.features.resourcebytag.ResourceByTagFragment;

public final class TwoPicSelector implements ClassResolver {

    private final ResourceByTagFragment fragment;

    @Override
    public final Class resolve(Object item) {
        ResourceByTagFragment fragment = this.fragment;
        // With no resourceFlow the style defaults to pic_left, which gives CoverCard.
        return TextUtils.equals(fragment.resourceFlow == null ? "pic_left" : fragment.resourceFlow.getStyle(), "two_pic") ? PosterCard.class : CoverCard.class;
    }

    public TwoPicSelector(ResourceByTagFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
