/*
 * Shows a paged history list of feeds and lets the user select and delete entries. onCreate wires
 * a recycler view to a HistoryPresenter, which loads pages and reports back through onLoadStarted,
 * onLoadFailed and onLoadFinished. refreshList then copies the presenter's items into the adapter
 * and dispatches the difference via DiffUtil. The toolbar delete item starts an action mode that
 * sets the presenter's editMode, in which item taps toggle selection instead of opening the feed.
 * An EventBus subscription moves a feed to the top of the list, so the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.torvonex.videoplayer.ad.online.features.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.From;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.view.list.MXRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsEvents;
import unnamed.BackToTopClickListener;
import unnamed.DeleteClickListener;
import unnamed.FeedSelectionEvent;
import unnamed.FromStackUtil;
import unnamed.HistoryItem;
import unnamed.HistoryItemBinder;
import unnamed.HistoryPresenter;
import unnamed.ItemAdapter;
import unnamed.ManageClickListener;
import unnamed.ResourceDiffCallback;
import unnamed.SelectAllClickListener;
import unnamed.SpacingDecorations;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryActivity extends OnlineBaseActivity implements HistoryPresenter.View {
    public MXRecyclerView recyclerView;

    /**
     * Holds its own list, separate from presenter.items. refreshList and onEvent replace
     * adapter.items with a fresh copy and diff it against the previous list.
     */
    public ItemAdapter adapter;

    public HistoryPresenter presenter;

    public HistoryActivity.ScrollListener scrollListener;
    /**
     * Non-null only while the selection action mode is shown. It is set from
     * startSupportActionMode and cleared in onDestroyActionMode; the home button checks it, and
     * setActionModeTitle ignores null.
     */
    public ActionMode actionMode;

    LinearLayout contentLayout;
    public TextView selectAllButton;
    private TextView deleteButton;
    private View emptyHint;
    public View backToTopView;
    public View emptyView;
    private TextView manageButton;
    View bottomBar;
    private ActionMode.Callback actionModeCallback;
    OnlineResource tabResource;
    OnlineResource cardResource;
    FromStack fromStack;

    /**
     * The tab and card extras are added only when non-null, so onCreate reads them back as null
     * otherwise. fromList is always put, even when null.
     */
    public static void start(Context context, OnlineResource tabResource,
            OnlineResource cardResource, FromStack fromList) {
        Intent intent = new Intent(context, HistoryActivity.class);
        if (tabResource != null) {
            intent.putExtra("tab", tabResource);
        }
        if (cardResource != null) {
            intent.putExtra("card", cardResource);
        }
        intent.putExtra("fromList", fromList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            tabResource = (OnlineResource) getIntent().getSerializableExtra("tab");
            cardResource = (OnlineResource) getIntent().getSerializableExtra("card");
            // get from stack and push new From
            fromStack = FromStackUtil.fromStackFromIntent(getIntent());
            From from = new From("history", "history", "history");
            // Adds a "history" entry on top of the caller's stack, or starts one; left null if
            // there is no intent.
            fromStack = fromStack == null ? FromStackUtil.fromStackOf(from) : fromStack.newAndPush(from);
        }
        // The presenter is created before the views so its items exist when the adapter is built
        // below. Loading starts only after the adapter is attached.
        presenter = HistoryPresenter.create(this);
        setToolbarTitle(R.string.history);

        contentLayout = findViewById(R.id.content_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        selectAllButton = findViewById(R.id.select_all_btn);
        deleteButton = findViewById(R.id.delete_btn);
        emptyHint = findViewById(R.id.empty_hint);
        backToTopView = findViewById(R.id.back_to_top);

        emptyView = findViewById(R.id.empty_view);
        manageButton = findViewById(R.id.tv_menu_edit);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(SpacingDecorations.gridSpacing(this));

        recyclerView.setOnActionListener(new MXRecyclerView.OnActionListener() {
            @Override
            public final void onRefresh() {
                AnalyticsEvents.sendPageRefreshed(false);
                // trigger reload
                HistoryPresenter presenter1 = presenter;
                // A pull-to-refresh while a load is running is ignored. showRefreshing is cleared
                // before reload so that onLoadStarted skips startRefreshing for this load.
                if (!presenter1.loader.loading) {
                    presenter1.showRefreshing = false;
                    presenter1.loader.reload();
                }
            }

            @Override
            public final void onLoadMore() {
                AnalyticsEvents.sendPageRefreshed(true);
                // trigger load more
                if ((presenter.loader == null || !presenter.loader.loading) && !presenter.editMode) {
                    presenter.load();
                } else {
                    recyclerView.stopLoadingMore();
                }
            }
        });

        // The adapter starts from a copy of the presenter's items; later changes reach it only
        // through refreshList or onEvent.
        adapter = new ItemAdapter(new ArrayList<>(presenter.items));
        adapter.register(HistoryItem.class, new HistoryItemBinder(
                new HistoryItemBinder.ItemClickListener() {
                    @Override
                    public final void onItemClicked(HistoryItem item, int position) {
                        Feed feed = (Feed) item.resource;
                        // Selectable items toggle both their own flag and the presenter's selected
                        // id set. Any other tap opens the feed, carrying this activity's tab,
                        // card, from stack and position.
                        if (item.selectable) {
                            // toggle selection
                            item.selected = !item.selected;

                            if (item.selected) {
                                presenter.selectedIds.add(feed.getId());
                            } else {
                                presenter.selectedIds.remove(feed.getId());
                            }

                            // Select-all switches to deselect once every item is selected, e.g. 3
                            // of 3. Delete is enabled for any selection, and the title reads e.g.
                            // 2/3.
                            updateSelectAllText(presenter.getSelectedCount()
                                    == presenter.items.size());

                            setDeleteEnabled(presenter.getSelectedCount() > 0);

                            setActionModeTitle(actionMode, presenter.getSelectedCount(),
                                    presenter.items.size());
                        } else {
                            Feed.open(HistoryActivity.this, tabResource, cardResource,
                                    feed, null, fromStack, position);
                        }
                    }

                    @Override
                    public final void onItemViewed(OnlineResource item, int position) {
                        AnalyticsEvents.sendItemsViewed(item, tabResource, null,
                                fromStack, position);
                    }
                }
        ));
        recyclerView.setAdapter(adapter);
        scrollListener = new HistoryActivity.ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // Results arrive asynchronously through the HistoryPresenter.View callbacks implemented
        // below.
        presenter.load();
        manageButton.setOnClickListener(new ManageClickListener(this));
        selectAllButton.setOnClickListener(new SelectAllClickListener(this));
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        actionModeCallback = new ActionMode.Callback() {
            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // The title starts at 0/N, e.g. 0/12. The selection is cleared, the bottom bar is
                // shown, and refreshItemStates(true) plus notifyDataSetChanged rebind every row
                // for edit mode.
                setActionModeTitle(mode, 0, presenter.items.size());
                presenter.clearSelection();
                bottomBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                presenter.editMode = true;
                presenter.clearSelection();
                updateSelectAllText(false);
                setDeleteEnabled(false);
                presenter.refreshItemStates(true);
                adapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false means the action mode menu is never changed after creation.
                return false;
            }

            @Override
            public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // No action-mode menu items are handled; selection and deletion go through the
                // bottom-bar buttons instead.
                return false;
            }

            @Override
            public final void onDestroyActionMode(ActionMode mode) {
                // Reverses onCreateActionMode, then nulls actionMode so that the home button and
                // title updates treat the mode as closed.
                bottomBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);

                presenter.editMode = false;

                presenter.refreshItemStates(true);
                adapter.notifyDataSetChanged();
                actionMode = null;
            }
        };
        backToTopView.setOnClickListener(new BackToTopClickListener(this));
        EventBus eventBus = EventBus.getDefault();
        eventBus.register(HistoryActivity.this);
    }

    /**
     * Add feed to top of list.
     */
    @Subscribe
    public void onEvent(FeedSelectionEvent event) {
        // Only events of type 1 that carry a feed change the list; all others return early.
        if (event.type != 1) {
            return;
        }

        Feed feed = event.feed;
        if (feed == null) {
            return;
        }

        List items = presenter.items;
        // At most one existing entry with the same id is removed, so the feed is never listed
        // twice. For example, items [A,B,C] and an event for B give [B,A,C].
        for (Iterator it = items.iterator(); it.hasNext();) {
            if (TextUtils.equals(feed.getId(), ((HistoryItem) it.next()).resource.getId())) {
                it.remove();
                break;
            }
        }

        items.add(0, new HistoryItem(feed));
        List oldList = adapter.items;
        // The adapter gets a new list object so that dispatchDiff can compare it with the old one.
        adapter.items = new ArrayList<>(items);
        dispatchDiff(oldList);
    }

    public final void updateSelectAllText(boolean selectAll) {
        // An argument of true means every item is already selected, so the button offers
        // deselect-all.
        selectAllButton.setText(selectAll ? R.string.history_deselect_all : R.string
                .history_select_all);
        selectAllButton.setTextColor(Color.parseColor(
                selectAll ? "#4F5054" : "#FF6966"));
    }

    public final void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
        // The disabled color is the enabled color with an 80 alpha prefix, which makes it roughly
        // half opaque.
        deleteButton.setTextColor(Color.parseColor(enabled ? "#4F5054" : "#804F5054"));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.online_activity_history_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBus eventBus = EventBus.getDefault();
        eventBus.unregister(HistoryActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);
        // setDeleteMenuEnabled disables the item when its argument is true, so passing empty turns
        // delete off for an empty history.
        boolean empty = presenter == null || presenter.items.isEmpty();
        setDeleteMenuEnabled(empty);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Home only closes an open action mode; otherwise it falls through to the default
            // handling.
            if (actionMode != null) {
                actionMode.finish();
                return true;
            }
            break;
        case R.id.menu_delete:
            // Scrolling is stopped before edit mode starts, since every row is then rebound.
            recyclerView.stopScroll();
            actionMode = startSupportActionMode(actionModeCallback);
            return true;
        }

        return super.onMenuItemSelected(item);
    }

    public static void setActionModeTitle(ActionMode actionMode,
            int selected, int total) {
        // Uses the default locale for the digits. Selected 2 of 5 gives "2/5", and a null mode is
        // skipped.
        if (actionMode != null) {
            actionMode.setTitle(String.format(Locale.getDefault(), "%d/%d",
                    selected, total));
        }
    }

    // Disables the menu item when the argument is true.
    private void setDeleteMenuEnabled(boolean enable) {
        // A missing toolbar menu, or a menu without the delete item, is tolerated silently.
        if (getToolbarMenu() == null) {
            return;
        }
        if (getToolbarMenu().findItem(R.id.menu_delete) != null) {
            getToolbarMenu().findItem(R.id.menu_delete).setEnabled(!enable);
        }
    }

    @Override
    public final void onLoadStarted() {
        HistoryActivity history = this;
        // Load-more is re-enabled on every load start because onLoadFinished turns it off once
        // there are no more pages.
        recyclerView.loadMoreEnabled = true;
        // showRefreshing is false for pull-to-refresh, which clears it before reloading.
        if (history.presenter.showRefreshing) {
            recyclerView.startRefreshing();
        }
        emptyView.setVisibility(View.GONE);
        emptyHint.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed() {
        recyclerView.stopRefreshing();
        recyclerView.stopLoadingMore();
        // A failure shows the empty view, disables delete and sets the title to 0/0 only when
        // nothing has been loaded. Otherwise the existing items stay on screen.
        if (presenter.items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            setDeleteMenuEnabled(true);
            setActionModeTitle(actionMode, 0, 0);
        }
    }

    @Override
    public final void onLoadFinished() {
        recyclerView.stopRefreshing();
        recyclerView.stopLoadingMore();
        emptyView.setVisibility(View.GONE);
        // Without more pages, load-more stays off until the next onLoadStarted.
        if (!presenter.hasMore) {
            recyclerView.loadMoreEnabled = false;
        }
        refreshList();
    }

    /**
     * Called by onLoadFinished and by DeleteCallback after a local removal. It snapshots the
     * presenter's items into a new adapter list and refreshes item states before dispatching the
     * diff. It then updates the title and select-all text from the selected count.
     */
    final void refreshList() {
        boolean empty = presenter.items.isEmpty();
        setDeleteMenuEnabled(empty);
        List oldList = adapter.items;
        if (!empty) {
            adapter.items = new ArrayList<>(presenter.items);
        } else {
            adapter.items = new ArrayList<>();
        }
        presenter.refreshItemStates(false);
        dispatchDiff(oldList);
        setActionModeTitle(actionMode, presenter.getSelectedCount(), presenter.items.size());
        // With an empty list, 0 selected equals 0 items, so the button shows deselect-all.
        updateSelectAllText(presenter.getSelectedCount() == presenter.items.size());
        emptyHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            emptyHint.startAnimation(AnimationUtils.loadAnimation(
                    HistoryActivity.this,
                    R.anim.mximsdk_slide_down));
        } else {
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after adapter.items has been replaced. The callback compares the old list with the
     * adapter's current one, and DiffUtil sends insert, remove and move notifications to the
     * adapter.
     */
    private void dispatchDiff(List oldList) {
        com.torvonex.videoplayer.ad.online.features.history.HistoryActivity.DiffCallback
                callback = new com.torvonex.videoplayer.ad.online.features.history.HistoryActivity
                .DiffCallback(oldList, adapter.items);
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(adapter);
    }

    /**
     * Shows the back-to-top view once the list is scrolled further than the screen height.
     */
    public final class ScrollListener extends RecyclerView.OnScrollListener {

        private Context context;

        private int screenHeight;

        /**
         * This is the summed dy of all scroll events, clamped at 0. For example, with a 1920 px
         * screen, scrolling 2000 px down shows the view, and scrolling back 300 px (1700) hides
         * it.
         */
        public int scrollOffset;

        ScrollListener(Context context) {
            super();
            this.context = context;
            screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            HistoryActivity.ScrollListener listener = this;
            listener.scrollOffset += dy;
            if (listener.scrollOffset < 0) {
                listener.scrollOffset = 0;
            }

            if (listener.scrollOffset > this.screenHeight) {
                // Visibility is set only when it actually changes, since onScrolled fires for
                // every scroll step.
                if (backToTopView.getVisibility() != View.VISIBLE) {
                    backToTopView.setVisibility(View.VISIBLE);
                }
            } else if (backToTopView.getVisibility() != View.GONE) {
                backToTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists are compared by identity. Unchanged entries are the same HistoryItem objects in both
     * lists, because copies share references.
     */
    public static final class DiffCallback extends ResourceDiffCallback {
        public DiffCallback(List oldList, List newList) {
            super(oldList, newList);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            Object oldItem = oldList.get(oldItemPosition);
            Object newItem = newList.get(newItemPosition);

            // Two distinct HistoryItem objects are never the same, even with equal ids. A feed
            // re-added by onEvent therefore shows as a removal plus an insertion. Pairs that are
            // not both HistoryItems match when the new item is an instance of the old item's
            // class.
            if (oldItem == newItem) {
                return true;
            } else if (oldItem instanceof HistoryItem && newItem instanceof HistoryItem) {
                return false;
            }
            return oldItem.getClass().isInstance(newItem);
        }
    }
}
