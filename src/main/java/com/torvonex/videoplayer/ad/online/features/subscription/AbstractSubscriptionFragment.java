/*
 * Base for a page that lists subscriptions. onCreateView inflates the layout, lets the subclass
 * register its binders, creates the subclass's loader and starts the first page. The recycler
 * view's refresh and load-more actions drive that same loader. Each loader callback keeps the
 * retry view, the empty view and load-more in step. onChanged rebuilds the rows from the whole
 * loader, keeping only the types the subclass supports and turning each into a PublisherItem.
 */
package com.torvonex.videoplayer.ad.online.features.subscription;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.view.list.MXRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemAdapter;
import unnamed.ObservableList;
import unnamed.PublisherItem;
import unnamed.SubscriptionClickListener;

/**
 * A page of the user's subscriptions: the subclass's list, paged as it scrolls, its supported
 * resources shown as subscribe rows; a retry view when the first page fails, an empty view when
 * there is nothing.
 */
public abstract class AbstractSubscriptionFragment extends Fragment implements ObservableList.Listener {
    public View retryView;
    /**
     * Set in onCreateView after the recycler view's listener is attached; the listener reads the
     * field only when it fires, and onDestroyView releases it.
     */
    public ObservableList<OnlineResource> loader;
    private View emptyView;
    private MXRecyclerView recyclerView;
    private ItemAdapter adapter;

    protected abstract ObservableList<OnlineResource> createAdapter();

    protected abstract void registerTypes(ItemAdapter itemAdapter);

    protected abstract boolean isSupportedType(ResourceType resourceType);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        retryView = view.findViewById(R.id.retry_view);
        retryView.setOnClickListener(new SubscriptionClickListener(this));
        emptyView = view.findViewById(R.id.empty_view);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter();
        // The subclass registers its binders on the adapter here, before any row exists.
        registerTypes(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnActionListener(new MXRecyclerView.OnActionListener() {
            @Override
            public void onRefresh() {
                loader.reload();
            }

            @Override
            public void onLoadMore() {
                // When loadNext starts no page, the spinner is stopped here; otherwise onLoaded or
                // onLoadError stops it.
                if (!loader.loadNext()) {
                    recyclerView.stopLoadingMore();
                }
            }
        });
        loader = createAdapter();
        loader.addListener(this);
        // The first page is requested as soon as the view exists; its callbacks update the views
        // found above.
        loader.loadNext();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loader.release();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
        // Both views are hidden when a load starts; the callbacks that follow decide whether
        // either comes back.
        retryView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
        recyclerView.stopLoadingMore();
        // Retry appears only when nothing has loaded; a failed later page keeps the rows already
        // shown.
        if (loader.isEmpty()) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaded(ObservableList sender) {
        recyclerView.stopLoadingMore();
        // Load-more stays on only while the loader reports more pages.
        recyclerView.loadMoreEnabled = loader.isCanLoadMore();
        onChanged(sender);
    }

    @Override
    public void onChanged(ObservableList sender) {
        List<PublisherItem> items = new ArrayList<>();
        // The rows are rebuilt from the whole loader each time, not appended to.
        for (OnlineResource resource : loader) {
            if (isSupportedType(resource.getType())) {
                // A supported resource that is not a ResourcePublisher is cast to MusicArtist, so
                // isSupportedType must accept only those two kinds.
                items.add(resource instanceof ResourcePublisher ? PublisherItem.fromPublisher((ResourcePublisher) resource)
                        : PublisherItem.fromArtist((MusicArtist) resource));
            }
        }
        adapter.items = items;
        adapter.notifyDataSetChanged();
        // The empty view needs both no supported rows and no pages left. For example, a first page
        // holding only unsupported types, with more to come, shows neither rows nor the empty
        // view.
        emptyView.setVisibility(items.isEmpty() && !loader.isCanLoadMore() ? View.VISIBLE : View.GONE);
    }
}
