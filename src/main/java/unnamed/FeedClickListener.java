/*
 * Callback notified when a feed item is clicked, together with the stack it was opened from.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public interface FeedClickListener {
    void onFeedClicked(Feed feed, FromStack fromStack);
}
