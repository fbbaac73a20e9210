/*
 * Chooses the playlist binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolvePlayListBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class PlayListStyleRouter implements ClassRouter {
    private final ResourceFlow flow;

    PlayListStyleRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolvePlayListBinderClass(flow);
    }
}
