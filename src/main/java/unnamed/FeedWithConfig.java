/*
 * Pairs a Feed with its ThumbInfo so one list item carries both.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public class FeedWithConfig {

    public final Feed feed;
    public final ThumbInfo thumbInfo;

    public FeedWithConfig(Feed feed, ThumbInfo thumbInfo) {
        this.feed = feed;
        this.thumbInfo = thumbInfo;
    }
}
