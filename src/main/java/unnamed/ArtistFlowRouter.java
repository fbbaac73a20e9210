/*
 * Chooses the artist binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolveArtistBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class ArtistFlowRouter implements ClassRouter {
    private final ResourceFlow flow;

    ArtistFlowRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolveArtistBinderClass(flow);
    }
}
