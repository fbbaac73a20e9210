/*
 * Resolves every item to SeasonFlowFragment's getItemClass and ignores the argument, so the
 * fragment alone decides the class.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.SeasonFlowFragment;

public final class SeasonFlowTypeSelector implements ClassResolver {

    private final SeasonFlowFragment fragment;

    public SeasonFlowTypeSelector(SeasonFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object position) {
        return fragment.getItemClass();
    }
}
