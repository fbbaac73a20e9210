/*
 * Variant of FeedCoverBinder that binds the same feed cover data into a larger card layout and
 * passes the tag string through unchanged.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class FeedBigCoverBinder extends FeedCoverBinder {
    public FeedBigCoverBinder(OnlineResource.ClickListener clickListener, String string) {
        super(clickListener, string);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.feed_big_cover_card;
    }
}
