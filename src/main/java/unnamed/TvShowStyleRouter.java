/*
 * Chooses the TV show binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolveTvShowBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class TvShowStyleRouter implements ClassRouter {
    private final ResourceFlow flow;

    TvShowStyleRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolveTvShowBinderClass(flow);
    }
}
