package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

/**
 * TvShow info with state, for TvShow Adapter.
 */
public class TvShowWithState  {
    public final TvShow tvShow;
    public final ResourceStatus state;  // 提供是否已在 watchlist 中的初始状态

    /**
     * A null state is allowed. The controller then starts with inWatchlist false.
     */
    public TvShowWithState( TvShow tvShow,  ResourceStatus state) {
        this.tvShow = tvShow;
        this.state = state;
    }
}
