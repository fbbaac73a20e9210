/*
 * Callbacks a flow delegate reports to its owner: a click on a flow's more button, and the click,
 * icon click and bind of a resource inside that flow.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public interface ResourceActionListener<T extends OnlineResource> {
    void onMoreClick(ResourceFlow flow, int position);

    void onItemClick(OnlineResource flow, T resource, int position);

    void onIconClick(OnlineResource flow, T resource, int position);

    void onItemBind(OnlineResource flow, T resource, int position);
}
