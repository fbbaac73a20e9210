/*
 * Resolves any argument to NormalFragment's getAltItemClass, giving the fragment's alternate item
 * class rather than the one from getItemClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.NormalFragment;

public final class NormalFragmentAltTypeSelector implements ClassResolver {
    private final NormalFragment fragment;

    public NormalFragmentAltTypeSelector(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object position) {
        return fragment.getAltItemClass();
    }
}
