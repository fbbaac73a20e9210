/*
 * Holds the feed shown on a detail card and the presenter currently bound to it.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public final class FeedDetailCardModel {

    public interface DetailListener {

    }

    public Feed feed;

    DetailListener listener;

}
