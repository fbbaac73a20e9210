/*
 * Chooses the album binder class for every item of a flow from that flow's style alone, via
 * FlowBinderRegistry.resolveAlbumBinderClass.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class AlbumStyleRouter implements ClassRouter {
    private final ResourceFlow flow;

    AlbumStyleRouter(ResourceFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final Class routeClass(Object item) {
        return FlowBinderRegistry.resolveAlbumBinderClass(flow);
    }
}
