/*
 * Resolves each item class from MusicFlowFragment's getItemClass without looking at the argument,
 * so all items get the class the fragment currently reports.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.MusicFlowFragment;

public final class MusicFlowTypeSelector implements ClassResolver {

    private final MusicFlowFragment fragment;

    public MusicFlowTypeSelector(MusicFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object className) {
        return fragment.getItemClass();
    }
}
