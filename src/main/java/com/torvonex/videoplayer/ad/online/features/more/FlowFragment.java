package com.torvonex.videoplayer.ad.online.features.more;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.FlowBinderRegistry;
import unnamed.FlowUrlLoader;
import unnamed.ItemAdapter;
import unnamed.ObservableList;

/**
 * The "more" page of any flow: its items drawn by the flow registry's binders for the flow's style.
 */
public class FlowFragment extends AbstractFlowFragment {

    public static FlowFragment newInstance(ResourceFlow flow) {
        FlowFragment fragment = new FlowFragment();
        Bundle arguments = new Bundle();
        putArguments(arguments, flow, false, false);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public ObservableList createAdapter(OnlineResource resource) {
        return new FlowUrlLoader((ResourceFlow) resource);
    }

    @Override
    protected void registerTypes(ItemAdapter adapter) {
        FlowBinderRegistry registry = new FlowBinderRegistry(getActivity(), resource, fromStack);
        registry.bindItems(adapter, (ResourceFlow) resource, registry.createListener());
    }

    @Override
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        for (android.support.v7.widget.RecyclerView.ItemDecoration decoration
                : new FlowBinderRegistry(getActivity(), resource, fromStack).createItemDecorations(((ResourceFlow) resource).getStyle())) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    @Override
    protected void onPostSetup() {
    }
}
