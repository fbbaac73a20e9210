package com.torvonex.videoplayer.ad.online.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.EmptyOrNetErrorInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.Channel;
import com.torvonex.videoplayer.ad.online.model.bean.next.MxOriginalResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagsListCollection;
import com.torvonex.videoplayer.ad.view.list.MXSlideRecyclerView;

import java.util.Collections;

import unnamed.BannerFlowDelegate;
import unnamed.ChannelFlowDelegate;
import unnamed.ClassResolver;
import unnamed.EmptyNetErrorPresenter;
import unnamed.FlowBinderRegistry;
import unnamed.FlowCardPresenter;
import unnamed.FromStackProvider;
import unnamed.ItemAdapter;
import unnamed.MultiTypeClickListener;
import unnamed.ObservableList;
import unnamed.OriginalFlowBinder;
import unnamed.FavouriteFlowBinder;
import unnamed.ResourceTypeChecks;
import unnamed.TabFlowLoader;
import unnamed.TabFragmentClassProvider;
import unnamed.TagsListBinder;
import unnamed.TypeAdapter;
import unnamed.TypeListCardPresenter;

/**
 * The page of one tab of the online home, for the tab's flow (argument "flow"): its sections,
 * paged from the server as the list nears its end.
 */
public class TabFragment extends Fragment implements ObservableList.Listener, EmptyNetErrorPresenter.ActionListener,
        ChannelFlowDelegate.ChannelListener {

    protected ResourceFlow flow;

    protected TabFlowLoader loader;

    protected TypeAdapter adapter;

    protected RecyclerView list;

    /** The page's card routing: a tap on a card's resource opens the page of its type. */
    protected MultiTypeClickListener clicks;

    public static TabFragment newInstance(ResourceFlow flow) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_tab, container, false);
        flow = (ResourceFlow) getArguments().getSerializable("flow");
        loader = new TabFlowLoader(flow);
        loader.addListener(this);
        adapter = new ItemAdapter(loader);
        registerBinders(adapter);
        list = view.findViewById(R.id.recycler_view);
        // the list tells each row it is in view or out of it (the banner turns its pages while in
        // view); the sections have no slide ends of their own
        ((MXSlideRecyclerView) list).startEnabled = ((MXSlideRecyclerView) list).endEnabled = false;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loader.isLoading() && loader.isCanLoadMore()
                        && manager.findLastVisibleItemPosition() >= loader.size() - 1) {
                    loader.loadNext();
                }
            }
        });
        // the first page replaces what the tab list brought
        loader.reload();
        return view;
    }

    /** The binders of the page's sections, by the section's class, type and style. */
    protected void registerBinders(TypeAdapter adapter) {
        final TabFragmentClassProvider provider = new TabFragmentClassProvider(this);
        clicks = new MultiTypeClickListener(getActivity(), flow, true, fromStack());
        BannerFlowDelegate banners = new BannerFlowDelegate();
        banners.listener = new BannerFlowDelegate.BannerListener() {
            @Override
            public void onItemShown(OnlineResource card, int position) {
            }

            @Override
            public void onItemClick(OnlineResource card, OnlineResource resource, int position) {
                clicks.onItemClick(card, resource, position);
            }
        };
        adapter.register(ResourceFlow.class).withBinders(new FlowBinderRegistry(getActivity(), flow, fromStack()),
                new FlowCardPresenter(getActivity(), flow, flow.getName(), fromStack()), banners,
                new ChannelFlowDelegate(this), new OriginalFlowBinder(getActivity(), flow, flow.getName(), fromStack()),
                new FavouriteFlowBinder(getActivity(), flow, flow.getName(), fromStack()),
                new TypeListCardPresenter(getActivity(), flow, flow.getName(), fromStack()))
                .withClassResolver(new ClassResolver() {
                    @Override
                    public Class resolve(Object item) {
                        // live TV channels, banners, channel rows, the originals card and the
                        // favourites and history rows have their own cards; every other section
                        // is a flow card
                        ResourceFlow section = (ResourceFlow) item;
                        if (section instanceof MxOriginalResourceFlow) {
                            return OriginalFlowBinder.class;
                        }
                        if (ResourceTypeChecks.isCardFavourite(section.getType())) {
                            return FavouriteFlowBinder.class;
                        }
                        if (ResourceTypeChecks.isCardHistory(section.getType())) {
                            return TypeListCardPresenter.class;
                        }
                        if (ResourceTypeChecks.isCardBanners(section.getType())) {
                            return BannerFlowDelegate.class;
                        }
                        if (section.getResourceList() != null && !section.getResourceList().isEmpty()
                                && section.getResourceList().get(0) instanceof Channel) {
                            return ChannelFlowDelegate.class;
                        }
                        return ResourceTypeChecks.isCardLiveTv(section.getType())
                                ? FlowCardPresenter.class : provider.resolve(item);
                    }
                });
        adapter.register(TagsListCollection.class, new TagsListBinder(fromStack(), flow));
        adapter.register(EmptyOrNetErrorInfo.class, new EmptyNetErrorPresenter(this));
    }

    /** A channel's page is its publisher page ("Popular from This Channel"), opened as card routing opens a publisher. */
    @Override
    public void onChannelClick(OnlineResource card, Channel channel) {
        ResourcePublisher publisher = new ResourcePublisher();
        publisher.setId(channel.getId());
        publisher.setName(channel.getName());
        publisher.setType(ResourceType.RealType.PUBLISHER);
        clicks.onItemClick(card, publisher, ((ResourceFlow) card).getResourceList().indexOf(channel));
    }

    /** Told of each channel as it is bound, not tapped. */
    @Override
    public void onItemClick(OnlineResource channel, int position) {
    }

    /** The sections, or while there are none a row saying so (state): loading, empty or failed. */
    private void show(int state) {
        adapter.items = loader.isEmpty() ? Collections.singletonList(new EmptyOrNetErrorInfo(state)) : loader;
        adapter.notifyDataSetChanged();
    }

    /** The empty row's retry: the page is loaded again. */
    @Override
    public void onEmptyAction() {
        loader.reload();
    }

    /** The network-error row's retry: the page is loaded again. */
    @Override
    public void onNetErrorAction() {
        loader.reload();
    }

    /** The class that the page's binders give every section (TabFragmentClassProvider). */
    public Class getItemClass() {
        return FlowBinderRegistry.class;
    }

    protected com.torvonex.videoplayer.ad.online.fromstack.FromStack fromStack() {
        return ((FromStackProvider) getActivity()).getFromStack();
    }

    @Override
    public void onDestroyView() {
        loader.release();
        super.onDestroyView();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
        if (loader.isEmpty()) {
            show(EmptyOrNetErrorInfo.LOADING);
        }
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
        show(EmptyOrNetErrorInfo.NET_ERROR);
    }

    @Override
    public void onLoaded(ObservableList sender) {
        show(EmptyOrNetErrorInfo.EMPTY);
    }

    @Override
    public void onChanged(ObservableList sender) {
        adapter.notifyDataSetChanged();
    }
}
