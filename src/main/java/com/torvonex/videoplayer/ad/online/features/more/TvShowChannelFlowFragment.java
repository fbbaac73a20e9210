/*
 * Shows a flow of TV shows. Two show binders are registered, and TvShowChannelFlowTypeSelector
 * picks one per item. getItemClass gives it the cover binder for "pic_left" and the compact binder
 * for any other style.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import unnamed.CardClickListener;
import unnamed.CompactTvShowAdapter;
import unnamed.ItemAdapter;
import unnamed.TvShowChannelFlowTypeSelector;
import unnamed.TvShowCoverAdapter;

/**
 * The "more" page of a flow of TV shows, in the show card of the flow's style.
 */
public class TvShowChannelFlowFragment extends AbstractFlowFragment {

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        CardClickListener listener = new CardClickListener(getActivity(), null, resource, "all", fromStack);
        // Both binders share one click listener, and the cover binder is tagged "more".
        adapter.register(TvShow.class).to(new CompactTvShowAdapter(listener), new TvShowCoverAdapter(listener, "more")).withLinker(new TvShowChannelFlowTypeSelector(this));
    }

    public Class getItemClass() {
        return cardOfStyle(TvShowCoverAdapter.class, CompactTvShowAdapter.class);
    }
}
