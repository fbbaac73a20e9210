/*
 * Shows one music resource flow as a paged list, loading items through a loader built from the
 * flow and laying them out by the flow's style. The style "pic_left" gives a single vertical
 * column; any other style, including an empty one, gives a two-column grid where only Feed items
 * share a row. Feed items are bound to two card views that share one click listener carrying the
 * tab, the flow and the caller's from-stack, and a linker given this fragment picks between the
 * two.
 */
package com.torvonex.videoplayer.ad.online.features.more;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.CardClickListener;
import unnamed.CoverCard;
import unnamed.FlowUrlLoader;
import unnamed.ItemAdapter;
import unnamed.MusicFlowTypeSelector;
import unnamed.ObservableList;
import unnamed.EdgeSpacingDecoration;
import unnamed.PosterCard;
import unnamed.Validators;

public class MusicFlowFragment extends AbstractFlowFragment {

    private OnlineResource fromTab;

    @Override
    public final ObservableList createAdapter(OnlineResource onlineResource) {
        // The resource must be a ResourceFlow; any other type throws ClassCastException here.
        ResourceFlow resourceFlow = (ResourceFlow) onlineResource;
        return new FlowUrlLoader(resourceFlow);
    }

    public static MusicFlowFragment newInstance(ResourceFlow resourceFlow, OnlineResource onlineResource, boolean isAutoPlay, boolean fromDeepLink) {
        Bundle arguments = new Bundle();
        MusicFlowFragment fragment = new MusicFlowFragment();
        // The tab is optional: when it is null no "fromTab" key is written, and onCreate then
        // reads null.
        if (onlineResource != null) {
            arguments.putSerializable("fromTab", onlineResource);
        }
        AbstractFlowFragment.putArguments(arguments, resourceFlow, isAutoPlay, fromDeepLink);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.fromTab = (OnlineResource) getArguments().getSerializable("fromTab");
    }

    @Override
    protected final void registerTypes(ItemAdapter itemAdapter) {
        FromStack fromStack = this.fromStack;
        CardClickListener cardClickListener = new CardClickListener(getActivity(), fromTab, resource,"all",fromStack);
        itemAdapter.register(Feed.class).to(new PosterCard(cardClickListener), new CoverCard(cardClickListener, "more")).withLinker(new MusicFlowTypeSelector(this));
    }


    public final Class getItemClass() {
        // Must agree with setupRecyclerView: only "pic_left" maps to CoverCard, so an empty or
        // missing style gets PosterCard, matching the grid branch there.
        return TextUtils.equals(((ResourceFlow) this.resource).getStyle(), "pic_left") ? CoverCard.class : PosterCard.class;
    }

    @Override
    protected final void onPostSetup() {
    }

    @Override
    protected final void setupRecyclerView() {
        String str;
        // An empty style is treated as "two_pic", which has no case of its own and so falls into
        // the default grid branch.
        switch (TextUtils.isEmpty((str = ((ResourceFlow) this.resource).getStyle())) ? "two_pic" : str) {
            case "pic_left": {
                EdgeSpacingDecoration pocketDecoration2 = new EdgeSpacingDecoration(0, 0, 0, 0, 0, this.getContext().getResources().getDimensionPixelSize(R.dimen.more_list_item_space), 0, 0);
                this.recyclerView.addItemDecoration(pocketDecoration2);
                // Orientation 1 is vertical, and the layout is not reversed.
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
                return;

            }
            default: {
                GridLayoutManager gridLayoutManager;
                EdgeSpacingDecoration pocketDecoration;
                // Two spans per row, vertical orientation, not reversed.
                gridLayoutManager = new GridLayoutManager(this.getContext(), 2, 1, false);
                // Feed items take one column, everything else spans the full row
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public final int getSpanSize(int index) {
                        int spanSize;
                        // hasIndex guards positions outside the item list, which then get the full
                        // width of 2 spans; for example items [non-Feed, Feed, Feed] give spans 2,
                        // 1, 1, so the two Feeds sit side by side in one row.
                        if (Validators.hasIndex(adapter.items, index) && adapter.items.get(index) instanceof Feed) {
                            spanSize = 1;
                        } else {
                            spanSize = 2;
                        }

                        return spanSize;
                    }
                });
                pocketDecoration = new EdgeSpacingDecoration(this.getDimen(R.dimen.more_grid_edge), this.getDimen(R.dimen.more_grid_top), this.getDimen(R.dimen.more_grid_edge), this.getDimen(R.dimen.more_grid_top), this.getDimen(R.dimen.flow_item_space), this.getDimen(R.dimen.more_list_item_space), this.getDimen(R.dimen.flow_item_space), this.getDimen(R.dimen.more_list_item_space));
                this.recyclerView.addItemDecoration(pocketDecoration);
                this.recyclerView.setLayoutManager(gridLayoutManager);
                return;
            }
        }
    }

    /**
     * Converts a dimension resource to whole pixels; it calls getContext() directly, so it needs
     * the fragment to be attached.
     */
    private int getDimen(int dimenResId) {
        return this.getContext().getResources().getDimensionPixelSize(dimenResId);
    }


}
