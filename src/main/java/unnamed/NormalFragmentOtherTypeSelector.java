/*
 * Resolves any argument to NormalFragment's getOtherItemClass, unlike the sibling resolvers that
 * read getItemClass and getAltItemClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.NormalFragment;

public final class NormalFragmentOtherTypeSelector implements ClassResolver {

    private final NormalFragment fragment;

    public NormalFragmentOtherTypeSelector(NormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object className) {
        return fragment.getOtherItemClass();
    }
}
