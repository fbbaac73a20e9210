/*
 * Shows a flow of TV seasons. Two season binders are registered, and SeasonFlowTypeSelector picks
 * one per item. getItemClass gives it the cover binder for "pic_left" and the compact binder for
 * any other style.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

import unnamed.CardClickListener;
import unnamed.CompactTvSeasonAdapter;
import unnamed.ItemAdapter;
import unnamed.SeasonFlowTypeSelector;
import unnamed.TvSeasonCoverAdapter;

/**
 * The "more" page of a flow of TV seasons, in the season card of the flow's style.
 */
public class SeasonFlowFragment extends AbstractFlowFragment {

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        CardClickListener listener = new CardClickListener(getActivity(), null, resource, "all", fromStack);
        // Both binders share one click listener, and the cover binder is tagged "more".
        adapter.register(TvSeason.class).to(new CompactTvSeasonAdapter(listener), new TvSeasonCoverAdapter(listener, "more")).withLinker(new SeasonFlowTypeSelector(this));
    }

    public Class getItemClass() {
        return cardOfStyle(TvSeasonCoverAdapter.class, CompactTvSeasonAdapter.class);
    }
}
