/*
 * An event carrying either a single resource (type 1) or a list of resources (type 2), posted on
 * the default EventBus.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public final class ResourceListEvent implements BusEvent {
    public OnlineResource resource;
    public List<OnlineResource> resources;
    public int type;

    private ResourceListEvent(OnlineResource onlineResource) {
        this.resource = onlineResource;
        this.type = 1;
    }

    public ResourceListEvent(List list) {
        // The list is copied into a new list sized to match, so later changes to the caller's list
        // are not seen; a null list throws.
        this.resources = new ArrayList(list.size());
        this.resources.addAll(list);
        this.type = 2;
    }

    public static ResourceListEvent of(OnlineResource onlineResource) {
        return new ResourceListEvent(onlineResource);
    }

    /**
     * Wraps one resource in a one-element list, which gives a type 2 event, whereas of gives type
     * 1.
     */
    public static ResourceListEvent ofSingle(OnlineResource onlineResource) {
        List arrayList = new ArrayList(1);
        arrayList.add(onlineResource);
        return new ResourceListEvent(arrayList);
    }

    @Override
    public final void post() {
        EventBus.getDefault().post(this);
    }
}
