/*
 * Adapts a resource's click listener to a ResourceActionListener, adding the flow the resource
 * belongs to. Every callback is dropped when no listener is set.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public final class ResourceClickForwarder implements OnlineResource.ClickListener {
    private final ResourceActionListener<OnlineResource> listener;
    private final ResourceFlow flow;

    public ResourceClickForwarder(ResourceActionListener<OnlineResource> listener, ResourceFlow flow) {
        this.listener = listener;
        this.flow = flow;
    }

    @Override
    public void onClick(OnlineResource resource, int position) {
        if (listener != null) {
            listener.onItemClick(flow, resource, position);
        }
    }

    @Override
    public void onIconClicked(OnlineResource resource, int position) {
        if (listener != null) {
            listener.onIconClick(flow, resource, position);
        }
    }


    /**
     * A bind of the item is reported as onItemBind, with the same flow and position as the clicks.
     */
    @Override
    public void bindData(OnlineResource resource, final int position) {
        if (listener != null) {
            listener.onItemBind(flow, resource, position);
        }
    }
}
