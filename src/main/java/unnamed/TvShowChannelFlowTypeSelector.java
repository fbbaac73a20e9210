/*
 * Resolves every item to TvShowChannelFlowFragment's getItemClass and ignores the argument, so the
 * item class is whatever that fragment reports when resolve runs.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.TvShowChannelFlowFragment;

public final class TvShowChannelFlowTypeSelector implements ClassResolver {

    private final TvShowChannelFlowFragment fragment;

    public TvShowChannelFlowTypeSelector(TvShowChannelFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object position) {
        return fragment.getItemClass();
    }
}
