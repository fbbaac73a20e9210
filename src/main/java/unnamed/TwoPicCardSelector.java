/*
 * Chooses the adapter class from the fragment's resource flow style and ignores the item: two_pic
 * gives CompactTvShowAdapter, and any other style gives TvShowCoverAdapter.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.features.resourcebytag.ResourceByTagFragment;

public final class TwoPicCardSelector implements ClassResolver {

    private final ResourceByTagFragment fragment;

    @Override
    public final Class resolve(Object item) {
        ResourceByTagFragment fragment = this.fragment;
        // For example, a null resourceFlow is read as pic_left, so TvShowCoverAdapter is returned.
        return TextUtils.equals(fragment.resourceFlow == null ? "pic_left" : fragment.resourceFlow.getStyle(), "two_pic") ? CompactTvShowAdapter.class : TvShowCoverAdapter.class;
    }

    public TwoPicCardSelector(ResourceByTagFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
