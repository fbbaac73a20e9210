/*
 * Callback for a clicked online resource inside a resource flow, passing its origin stack, several
 * context flags and the search parameters in effect.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public interface ResourceClickListener {
    void onResourceClicked(
        ResourceFlow resourceFlow,
        OnlineResource onlineResource,
        boolean recognized,
        boolean fromList,
        FromStack fromStack,
        boolean fromResourceFragment,
        SearchQuery searchParams);
}
