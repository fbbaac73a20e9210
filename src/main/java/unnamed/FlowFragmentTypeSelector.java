package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.FlowFragment;

/**
 * Resolves every lookup to the FlowFragment's getItemClass and ignores the argument, so all items
 * get whatever class the fragment reports at call time.
 */
public final class FlowFragmentTypeSelector implements ClassResolver {

    private final FlowFragment fragment;

    public FlowFragmentTypeSelector(FlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object className) {
        return fragment.getItemClass();
    }
}
