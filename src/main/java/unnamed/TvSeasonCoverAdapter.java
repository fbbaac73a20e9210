/*
 * Season grid card with its own layout and smaller grid poster dimensions. Binding, tagging and
 * clicks are inherited from TvSeasonCardAdapter, and no constructor here sets flag.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class TvSeasonCoverAdapter extends TvSeasonCardAdapter {

    public TvSeasonCoverAdapter(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    public TvSeasonCoverAdapter(OnlineResource.ClickListener clickListener, String tag) {
        super(clickListener, tag);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_card_cover_grid;
    }

    @Override
    public final int getPosterWidth() {
        // The holder reads these on every bind, so each poster load uses the grid size.
        return R.dimen.cover_card_grid_min_width;
    }

    @Override
    public final int getPosterHeight() {
        return R.dimen.cover_card_grid_min_height;
    }

}
