/*
 * Shows a flow of movie feeds by registering two binders for Feed and letting
 * MovieFlowTypeSelector pick one per item. getItemClass gives that selector the binder for the
 * flow's style: the big cover for "pic_left", otherwise the large poster.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import unnamed.CardClickListener;
import unnamed.FeedBigCoverBinder;
import unnamed.ItemAdapter;
import unnamed.MovieFlowTypeSelector;
import unnamed.PosterLargeBinder;

/**
 * The "more" page of a flow of movies: large posters, or big covers for "pic_left".
 */
public class MovieFlowFragment extends AbstractFlowFragment {

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        CardClickListener listener = new CardClickListener(getActivity(), null, resource, "all", fromStack);
        // Both binders share one click listener.
        adapter.register(Feed.class).to(new PosterLargeBinder(listener), new FeedBigCoverBinder(listener, "more")).withLinker(new MovieFlowTypeSelector(this));
    }

    public Class getItemClass() {
        return cardOfStyle(FeedBigCoverBinder.class, PosterLargeBinder.class);
    }
}
