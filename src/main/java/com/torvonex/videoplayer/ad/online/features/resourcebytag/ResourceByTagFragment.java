/*
 * Lists the resources of one tag as paged cards. newInstance stores the tag under "flow", and
 * createAdapter turns it into a TagResourceLoader. registerTypes gives feeds and TV shows two card
 * binders each, and selectors built on this fragment choose between them. After each page loads,
 * onLoaded keeps the loader's ResourceFlow and sets the grid's span count from its style, then
 * lets the base class update the list.
 */
package com.torvonex.videoplayer.ad.online.features.resourcebytag;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.features.more.AbstractFlowFragment;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

import unnamed.CardClickListener;
import unnamed.CompactTvShowAdapter;
import unnamed.CoverCard;
import unnamed.ItemAdapter;
import unnamed.ObservableList;
import unnamed.PosterCard;
import unnamed.TagResourceLoader;
import unnamed.TvShowCoverAdapter;
import unnamed.TwoPicCardSelector;
import unnamed.TwoPicSelector;

/**
 * The resources of one tag, paged from the server; the cards follow the style of the last page.
 */
public class ResourceByTagFragment extends AbstractFlowFragment {

    /** The last page loaded; the pic selectors read its style. */
    public ResourceFlow resourceFlow;

    public static ResourceByTagFragment newInstance(TagResource tag) {
        ResourceByTagFragment fragment = new ResourceByTagFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("flow", tag);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ObservableList createAdapter(OnlineResource resource) {
        // The resource must be a TagResource; the loader pages that tag's content from the server.
        return new TagResourceLoader((TagResource) resource);
    }

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        // One listener serves every card of both types, built from the fragment's resource and
        // fromStack.
        CardClickListener listener = new CardClickListener(getActivity(), null, resource, "all", fromStack);
        // Each type has two binders; the linker picks one of them per item.
        adapter.register(Feed.class).to(new PosterCard(listener), new CoverCard(listener, "more")).withLinker(new TwoPicSelector(this));
        adapter.register(TvShow.class).to(new CompactTvShowAdapter(listener), new TvShowCoverAdapter(listener)).withLinker(new TwoPicCardSelector(this));
    }

    @Override
    protected void setupRecyclerView() {
        // Starts at one span; onLoaded sets the real count once a page's style is known.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    @Override
    protected void onPostSetup() {
    }

    @Override
    public void onLoaded(ObservableList sender) {
        // Replaced on every page, so the span count and the selectors follow the latest page's
        // style; a null flow gives one span.
        resourceFlow = ((TagResourceLoader) sender).resourceFlow;
        // "two_pic" cards stand two in a row; the others one
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(resourceFlow != null && TextUtils.equals(resourceFlow.getStyle(), "two_pic") ? 2 : 1);
        // The span count is set before the base class refreshes the list, so the new rows are laid
        // out with it.
        super.onLoaded(sender);
    }
}
