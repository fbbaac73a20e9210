package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.List;

/**
 * The resources of one server answer, e.g. the live channel list.
 */
public final class ResourceList {
    public final List<OnlineResource> resources;

    public ResourceList(List<OnlineResource> resources) {
        this.resources = resources;
    }
}
