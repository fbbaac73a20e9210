package com.torvonex.videoplayer.ad.online.features.more;

import android.support.v7.widget.LinearLayoutManager;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.FlowBinderRegistry;
import unnamed.ItemAdapter;

/**
 * The "more" page of any other flow: its items drawn by the flow registry's binders for its style.
 */
public class FlowFragment extends AbstractFlowFragment {

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        FlowBinderRegistry registry = new FlowBinderRegistry(getActivity(), resource, fromStack);
        registry.bindItems(adapter, (ResourceFlow) resource, registry.createListener());
    }

    /**
     * What draws every item (FlowFragmentTypeSelector): the registry, whose binders choose by
     * each item's class and the flow's style.
     */
    public Class getItemClass() {
        return FlowBinderRegistry.class;
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        for (android.support.v7.widget.RecyclerView.ItemDecoration decoration
                : new FlowBinderRegistry(getActivity(), resource, fromStack).createItemDecorations(((ResourceFlow) resource).getStyle())) {
            recyclerView.addItemDecoration(decoration);
        }
    }
}
