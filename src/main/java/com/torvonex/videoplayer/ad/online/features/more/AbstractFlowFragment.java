package com.torvonex.videoplayer.ad.online.features.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.FlowUrlLoader;
import unnamed.FromStackProvider;
import unnamed.ItemAdapter;
import unnamed.ObservableList;

/**
 * A "more" page's list of a flow's items: the subclass gives the item binders, and may give the
 * paged list and the layout; further pages load as the list nears its end.
 */
public abstract class AbstractFlowFragment extends Fragment implements ObservableList.Listener {

    protected OnlineResource resource;

    protected FromStack fromStack;

    protected RecyclerView recyclerView;

    protected ItemAdapter adapter;

    protected ObservableList list;

    public static void putArguments(Bundle arguments, ResourceFlow flow, boolean isAutoPlay, boolean fromDeepLink) {
        arguments.putSerializable("flow", flow);
        arguments.putBoolean("isAutoPlay", isAutoPlay);
        arguments.putBoolean("fromDeepLink", fromDeepLink);
    }

    /** The flow's pages from the content server. */
    public ObservableList createAdapter(OnlineResource resource) {
        return new FlowUrlLoader((ResourceFlow) resource);
    }

    protected abstract void registerTypes(ItemAdapter adapter);

    /** As the music page: "pic_left" cards stand one a row, those of any other style two. */
    protected void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), isPicLeft() ? 1 : 2));
    }

    protected void onPostSetup() {
    }

    /** The card of the flow's style, as the music page picks it: "pic_left" the cover, else the poster. */
    protected final Class cardOfStyle(Class cover, Class poster) {
        return isPicLeft() ? cover : poster;
    }

    private boolean isPicLeft() {
        return TextUtils.equals(((ResourceFlow) resource).getStyle(), "pic_left");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = (OnlineResource) getArguments().getSerializable("flow");
        fromStack = ((FromStackProvider) getActivity()).getFromStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tab, container, false);
        list = createAdapter(resource);
        list.addListener(this);
        adapter = new ItemAdapter(list);
        registerTypes(adapter);
        setupRecyclerView();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (!list.isLoading() && list.isCanLoadMore() && manager.findLastVisibleItemPosition() >= list.size() - 1) {
                    list.loadNext();
                }
            }
        });
        onPostSetup();
        // the flow arrives with its first page; an empty one is loaded
        if (list.isEmpty()) list.reload();
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        list.release();
        super.onDestroyView();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
    }

    @Override
    public void onLoaded(ObservableList sender) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(ObservableList sender) {
        adapter.notifyDataSetChanged();
    }
}
