package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * A feed played on its own (or from its related or season flows).
 */
public final class FeedPlayItem extends PlayItem {
    public FeedPlayItem(Feed feed) {
        super(feed);
    }
}
