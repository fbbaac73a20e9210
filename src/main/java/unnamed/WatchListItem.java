/*
 * Row model that wraps a resource with flags for showing and ticking its check box; both flags
 * start false.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class WatchListItem {
    public boolean checkable;
    public boolean checked;
    public OnlineResource resource;

    public WatchListItem(OnlineResource onlineResource) {
        this.resource = onlineResource;
    }
}
