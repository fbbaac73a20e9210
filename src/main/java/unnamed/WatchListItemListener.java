package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * Receives item taps, and each resource as its row is bound (viewed), with an adapter position.
 */
public interface WatchListItemListener {
    void onItemClick(Object item, int position);

    void onResourceViewed(OnlineResource onlineResource, int position);
}
