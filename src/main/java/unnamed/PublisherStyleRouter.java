/*
 * Chooses the publisher binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolvePublisherBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class PublisherStyleRouter implements ClassRouter {
    private final ResourceFlow flow;

    PublisherStyleRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolvePublisherBinderClass(flow);
    }
}
