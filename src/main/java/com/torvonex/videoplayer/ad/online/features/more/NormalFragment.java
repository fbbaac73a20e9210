/*
 * Shows a flow that mixes videos, TV shows and seasons. Each of the three item classes gets two
 * binders: a poster or compact card, and a cover card. Each class also gets its own selector,
 * which asks this fragment for the card of the flow's style through the matching getter.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import unnamed.CardClickListener;
import unnamed.CompactTvSeasonAdapter;
import unnamed.CompactTvShowAdapter;
import unnamed.CoverCard;
import unnamed.ItemAdapter;
import unnamed.NormalFragmentAltTypeSelector;
import unnamed.NormalFragmentOtherTypeSelector;
import unnamed.NormalFragmentTypeSelector;
import unnamed.PosterCard;
import unnamed.TvSeasonCoverAdapter;
import unnamed.TvShowCoverAdapter;

/**
 * The "more" page of a flow that mixes videos, TV shows and seasons: each kind in its card of the
 * flow's style.
 */
public class NormalFragment extends AbstractFlowFragment {

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        CardClickListener listener = new CardClickListener(getActivity(), null, resource, "all", fromStack);
        // One click listener serves all three kinds, so every card reports its taps the same way.
        adapter.register(Feed.class).to(new PosterCard(listener), new CoverCard(listener, "more")).withLinker(new NormalFragmentTypeSelector(this));
        adapter.register(TvShow.class).to(new CompactTvShowAdapter(listener), new TvShowCoverAdapter(listener, "more")).withLinker(new NormalFragmentAltTypeSelector(this));
        adapter.register(TvSeason.class).to(new CompactTvSeasonAdapter(listener), new TvSeasonCoverAdapter(listener, "more")).withLinker(new NormalFragmentOtherTypeSelector(this));
    }

    /** The videos' card. */
    public Class getItemClass() {
        // For style "pic_left" this returns CoverCard; any other style, including none, returns
        // PosterCard.
        return cardOfStyle(CoverCard.class, PosterCard.class);
    }

    /** The shows' card. */
    public Class getAltItemClass() {
        // For example, a "pic_left" flow gets TvShowCoverAdapter, while any other style gets
        // CompactTvShowAdapter.
        return cardOfStyle(TvShowCoverAdapter.class, CompactTvShowAdapter.class);
    }

    /** The seasons' card. */
    public Class getOtherItemClass() {
        return cardOfStyle(TvSeasonCoverAdapter.class, CompactTvSeasonAdapter.class);
    }
}
