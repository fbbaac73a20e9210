package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * One watch history row: the watched resource, whether edit mode lets it be selected, and whether
 * it is.
 */
public final class HistoryItem {
    public final OnlineResource resource;
    public boolean selectable;
    public boolean selected;

    public HistoryItem(OnlineResource resource) {
        this.resource = resource;
    }
}
