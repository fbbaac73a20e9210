/*
 * Chooses the TV season binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolveTvSeasonBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class TvSeasonStyleRouter implements ClassRouter {
    private final ResourceFlow flow;

    TvSeasonStyleRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolveTvSeasonBinderClass(flow);
    }
}
