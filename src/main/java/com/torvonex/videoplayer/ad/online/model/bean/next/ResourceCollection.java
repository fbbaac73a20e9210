/*
 * Keeps a list of child resources that is never null and that callers can grow one item or one
 * list at a time.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.util.ArrayList;
import java.util.List;

/**
 * A resource that holds other resources. Subclasses fill the list while they parse.
 */
public class ResourceCollection extends OnlineResource {

    private List<OnlineResource> resourceList = new ArrayList<>();

    public List<OnlineResource> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<OnlineResource> resourceList) {
        // The list passed in is kept, not copied, so later changes by the caller show here; null
        // becomes a new empty list.
        this.resourceList = resourceList == null ? new ArrayList<OnlineResource>() : resourceList;
    }

    public void add(OnlineResource resource) {
        resourceList.add(resource);
    }

    public void add(List<OnlineResource> resources) {
        resourceList.addAll(resources);
    }
}
