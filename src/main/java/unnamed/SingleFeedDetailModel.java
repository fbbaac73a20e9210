/*
 * Season-style detail model for one feed: it requests detail by the feed's type and id and
 * inherits the cross-season neighbour lookup.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public final class SingleFeedDetailModel extends SeasonDetailModelBase
{
    private Feed feed3;

    SingleFeedDetailModel(Feed feed3)
    {
        super(feed3);
        this.feed3 = feed3;
    }

    @Override
    protected final String buildRequestUrl()
    {
        return ApiHeaders.detailUrl(feed3.getType().typeName(), feed3.getId());
    }
}
