/*
 * Resolves any argument to NormalFragment's getItemClass; the position is unused, so every
 * position gets the same answer at a given moment.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.NormalFragment;

public final class NormalFragmentTypeSelector implements ClassResolver {

    private final NormalFragment fragment;

    public NormalFragmentTypeSelector(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object position) {
        return fragment.getItemClass();
    }
}
