/*
 * Holds a list of online resources, keeping the reference that was passed in.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.List;

public final class ResourceHolder {
    List<OnlineResource> resources;

    public ResourceHolder(List<OnlineResource> resources) {
        this.resources = resources;
    }
}
