/*
 * FeedCoverCard variant that only replaces the card layout with a larger poster layout.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PosterLargeBinder extends FeedCoverCard {
    public PosterLargeBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.poster_large_card;
    }
}
