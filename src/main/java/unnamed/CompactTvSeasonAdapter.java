/*
 * Season cards bound by TvSeasonCardAdapter but inflated from item_card_cover. Only the listener
 * constructor is offered, so tag stays null and flag stays false.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class CompactTvSeasonAdapter extends TvSeasonCardAdapter {

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    public CompactTvSeasonAdapter(OnlineResource.ClickListener clickListener) {
        super(clickListener);
    }

    @Override
    protected final TvSeasonCardViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout is named here instead of coming from getLayoutId. This method is final, so a
        // subclass overriding getLayoutId would not change the inflated row.
        View itemView = inflater.inflate(R.layout.item_card_cover, parent, false);
        return new TvSeasonCardViewHolder(itemView);
    }

}
