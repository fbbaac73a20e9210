package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * Grid card that swaps only the layout and poster dimens. Binding, tagging and clicks stay in
 * TvShowCardBinder.
 */
public class TvShowCoverAdapter extends TvShowCardBinder {

    public TvShowCoverAdapter(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public TvShowCoverAdapter(OnlineResource.ClickListener clickListener, String s) {
        super(clickListener, s);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_tv_show_cover_grid;
    }

    @Override
    public final int getPosterWidth() {
        // Returns a dimension resource id, not pixels.
        return R.dimen.cover_card_grid_min_width;
    }

    @Override
    public final int getPosterHeight() {
        return R.dimen.cover_card_grid_min_height;
    }

}
