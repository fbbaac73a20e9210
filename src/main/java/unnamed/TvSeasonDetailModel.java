/*
 * Season-style detail model built from a TV season. It requests detail by the season's type and id
 * and starts without a current feed, so onStart returns no neighbours until a response sets one.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

public final class TvSeasonDetailModel extends SeasonDetailModelBase
{
    private TvSeason tvSeason;

    TvSeasonDetailModel(TvSeason tvSeason)
    {
        this.tvSeason = tvSeason;
    }

    @Override
    protected final String buildRequestUrl()
    {
        return ApiHeaders.detailUrl(tvSeason.getType().typeName(), tvSeason.getId());
    }
}
