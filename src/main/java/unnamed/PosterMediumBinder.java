/*
 * FeedCoverCard variant that overrides the layout, placeholder and error resource ids.
 * PosterSmallBinder overrides these ids again.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class PosterMediumBinder extends FeedCoverCard {
    public PosterMediumBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    /**
     * The byte argument is not read, and the superclass always receives 0.
     */
    public PosterMediumBinder(OnlineResource.ClickListener clickListener, byte by) {
        super(clickListener, (byte)0);
    }

    @Override
    public int getLayoutId() {
        return 2131427600;
    }

    @Override
    public int getPlaceholderRes() {
        return 2131165891;
    }

    @Override
    public int getErrorRes() {
        return 2131165890;
    }
}
