package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * Receives item taps and resource callbacks, each with an adapter position.
 */
public interface ResourceClickListener2 {
    void onItemClick(Object item, int position);

    void onResourceClick(OnlineResource onlineResource, int position);
}
