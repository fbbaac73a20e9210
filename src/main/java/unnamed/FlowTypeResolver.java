/*
 * Picks the card binder class for the items of one flow from that flow's style alone, ignoring the
 * item, so every item in a flow gets the same card type.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

final class FlowTypeResolver implements ClassResolver {
    private final ResourceFlow flow;

    FlowTypeResolver(ResourceFlow flow) {
        this.flow = flow;
    }

    @Override
    public final Class resolve(Object data) {
        return FlowCardPresenter.FlowViewHolder.chooseCardClass(flow);
    }
}
