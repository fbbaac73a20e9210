/*
 * Show cards from TvShowCardBinder with only the layout swapped for the small cover. Poster sizes,
 * binding and clicks stay the parent's.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class CompactTvShowAdapter extends TvShowCardBinder {

    public CompactTvShowAdapter(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_card_cover_small;
    }

}
