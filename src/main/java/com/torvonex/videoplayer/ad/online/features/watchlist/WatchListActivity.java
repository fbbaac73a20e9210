/*
 * Runs the watchlist screen. onCreate reads the tab and card resources and wires the retry,
 * select-all and delete buttons to their listeners. It then starts a WatchListLoader, whose
 * callbacks keep the list, the retry view, the empty view and load-more in step. The edit menu
 * starts an action mode that makes rows checkable and shows the bottom bar; while it is open, a
 * row tap toggles that row's check and the shared selectedResources list, and the buttons and
 * title follow the selection. Outside edit mode, a tap opens the resource's details according to
 * its type.
 */
package com.torvonex.videoplayer.ad.online.features.watchlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.features.album.AlbumDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.playlist.PlayListDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.torvonex.videoplayer.ad.view.list.MXRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsEvents;
import unnamed.ApiRequest;
import unnamed.ClearSearchListener;
import unnamed.ItemAdapter;
import unnamed.ObservableList;
import unnamed.RemoveWatchListClick;
import unnamed.WatchListItemListener;
import unnamed.SelectAllListener;
import unnamed.StringCallback;
import unnamed.ToastUtils;
import unnamed.WatchListAdapter;
import unnamed.WatchListItem;
import unnamed.WatchListLoader;

/**
 * The user's watchlist, page by page from the server, a card per resource type. Edit mode checks
 * rows (or all) and removes them; a failed first load offers a retry.
 */
public class WatchListActivity extends OnlineBaseActivity implements ObservableList.Listener, WatchListItemListener {
    /**
     * RemoveCallback reads this loader too and reloads it after a successful removal.
     */
    public WatchListLoader watchListLoader;
    /**
     * Resources checked in edit mode. It is cleared whenever rows become or stop being checkable,
     * and its size is compared with the loader's size to tell whether all rows are selected.
     */
    public final List<OnlineResource> selectedResources = new ArrayList<>();
    /**
     * Non-null only while edit mode is open; onDestroyActionMode sets it back to null, and
     * onItemClick and onLoadMore test it to choose their behavior.
     */
    public ActionMode actionMode;
    public View retryView;
    public TextView selectAllButton;
    private TextView deleteButton;
    private View emptyView;
    private View bottomBar;
    private MXRecyclerView recyclerView;
    private ItemAdapter adapter;
    /**
     * The origin resources from the intent; they are passed on when a resource is opened, and the
     * tab also goes with view events.
     */
    private OnlineResource tabResource;
    private OnlineResource cardResource;

    public static void start(Context context, OnlineResource tabResource, OnlineResource cardResource,
            FromStack fromStack) {
        context.startActivity(detailsIntent(context, WatchListActivity.class, null, tabResource, cardResource, 0, fromStack));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabResource = (OnlineResource) getIntent().getSerializableExtra("tab");
        cardResource = (OnlineResource) getIntent().getSerializableExtra("card");
        setToolbarTitle(R.string.watchlist);
        retryView = findViewById(R.id.retry_view);
        emptyView = findViewById(R.id.empty_view);
        bottomBar = findViewById(R.id.bottom_bar);
        selectAllButton = findViewById(R.id.select_all_btn);
        deleteButton = findViewById(R.id.delete_btn);
        retryView.setOnClickListener(new ClearSearchListener(this));
        selectAllButton.setOnClickListener(new SelectAllListener(this));
        deleteButton.setOnClickListener(new RemoveWatchListClick(this));
        adapter = new ItemAdapter();
        adapter.register(WatchListItem.class, new WatchListAdapter(this));
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnActionListener(new MXRecyclerView.OnActionListener() {
            @Override
            public void onRefresh() {
                watchListLoader.reload();
            }

            @Override
            public void onLoadMore() {
                // No page loads while edit mode is open, and the spinner also stops when loadNext
                // starts nothing; otherwise a loader callback stops it.
                if (actionMode != null || !watchListLoader.loadNext()) {
                    recyclerView.stopLoadingMore();
                }
            }
        });
        watchListLoader = new WatchListLoader();
        watchListLoader.addListener(this);
        // The first page starts in onCreate; later pages come from scrolling.
        watchListLoader.loadNext();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        watchListLoader.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.watchlist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Edit mode opens only when the loader holds rows; any other case goes to the base class.
        if (item.getItemId() == R.id.menu_edit && !watchListLoader.isEmpty()) {
            actionMode = startSupportActionMode(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    setCheckable(true);
                    bottomBar.setVisibility(View.VISIBLE);
                    // A new session starts with nothing selected: the button offers select all,
                    // delete is disabled, and the title counts 0 of the total.
                    updateSelectAllButton(false);
                    updateDeleteButton(false);
                    updateActionModeTitle(mode, 0, watchListLoader.size());
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the action mode that its menu was not changed.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    setCheckable(false);
                    bottomBar.setVisibility(View.GONE);
                    // Clearing the field ends the edit behavior of onItemClick and onLoadMore.
                    actionMode = null;
                }
            });
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    /** Shows or hides the rows' check boxes; the selection starts empty either way. */
    private void setCheckable(boolean checkable) {
        selectedResources.clear();
        // The flags are set on a copy of the loader's items, and setItems then gives that copy
        // back to the loader.
        List<WatchListItem> items = watchListLoader.copyItems();
        for (WatchListItem item : items) {
            item.checkable = checkable;
            item.checked = false;
        }
        watchListLoader.setItems(items);
    }

    /** With every row selected the button offers to deselect them. */
    public void updateSelectAllButton(boolean allSelected) {
        selectAllButton.setText(allSelected ? R.string.deselect_all : R.string.select_all);
    }

    public void updateDeleteButton(boolean enabled) {
        deleteButton.setEnabled(enabled);
    }

    public static void updateActionModeTitle(ActionMode actionMode, int selected, int total) {
        if (actionMode != null) {
            // The title shows the selection as selected/total; for example, 2 checked of 7 reads
            // "2/7". A null mode, as outside edit mode, changes nothing.
            actionMode.setTitle(String.format(Locale.getDefault(), "%d/%d", selected, total));
        }
    }

    /** A row's tap: toggles its check while editing, else opens the resource. */
    @Override
    public void onItemClick(Object item, int position) {
        WatchListItem watchListItem = (WatchListItem) item;
        OnlineResource resource = watchListItem.resource;
        if (actionMode != null) {
            // The item is changed in place, and setItems with a fresh copy then passes the change
            // to the loader.
            watchListItem.checked = !watchListItem.checked;
            if (watchListItem.checked) {
                selectedResources.add(resource);
            } else {
                // Removes the first entry equal to the resource, using the resource's equals.
                selectedResources.remove(resource);
            }
            watchListLoader.setItems(watchListLoader.copyItems());
            // All rows count as selected when the two sizes match; for example, 7 checked of 7
            // loaded switches the button to deselect.
            updateSelectAllButton(selectedResources.size() == watchListLoader.size());
            updateDeleteButton(!selectedResources.isEmpty());
            updateActionModeTitle(actionMode, selectedResources.size(), watchListLoader.size());
        } else if (resource instanceof Feed) {
            Feed.open(this, tabResource, cardResource, (Feed) resource, null, fromStack, position);
        } else if (resource instanceof TvShow) {
            TVShowDetailsActivity.start(this, (TvShow) resource, tabResource, cardResource, position, fromStack);
        } else if (resource instanceof Album) {
            AlbumDetailsActivity.start(this, (Album) resource, tabResource, cardResource, position, fromStack);
        } else if (resource instanceof PlayList) {
            PlayListDetailsActivity.start(this, (PlayList) resource, tabResource, cardResource, position, fromStack);
        }
    }

    @Override
    public void onResourceViewed(OnlineResource resource, int position) {
        // Only the tab resource goes with the view event; the card slot is null.
        AnalyticsEvents.sendItemsViewed(resource, tabResource, null, fromStack, position);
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
        // Retry appears only when nothing is loaded; a failed later page keeps the rows already
        // shown.
        if (watchListLoader.isEmpty()) {
            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaded(ObservableList sender) {
        recyclerView.stopLoadingMore();
        // Load-more stays on only while the loader reports more pages.
        recyclerView.loadMoreEnabled = watchListLoader.isCanLoadMore();
        onChanged(sender);
    }

    @Override
    public void onChanged(ObservableList sender) {
        // The adapter gets its own copy of the loader's items at each change.
        adapter.items = watchListLoader.copyItems();
        adapter.notifyDataSetChanged();
        // The empty view shows only when the loader has no rows and no pages left.
        emptyView.setVisibility(watchListLoader.isEmpty() && !watchListLoader.isCanLoadMore() ? View.VISIBLE : View.GONE);
    }

    /** The answer to a removal: the list loads again from its first page, or a toast says it failed. */
    public static final class RemoveCallback extends StringCallback {
        /**
         * Used only to reach the activity's loader after a successful removal.
         */
        private final WatchListActivity activity;

        public RemoveCallback(WatchListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiRequest request, Object response) {
            activity.watchListLoader.reload();
        }

        @Override
        public void onError(ApiRequest request, Throwable error) {
            // The list is left as it was; only the toast reports the failure.
            ToastUtils.showToast(R.string.watchlist_remove_failed, false);
        }
    }
}
