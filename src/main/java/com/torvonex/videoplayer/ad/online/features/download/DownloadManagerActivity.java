/*
 * Shows the download tasks as a list of video rows and show rows, which a DownloadTaskObserver
 * fills through onTasksLoaded. A tap opens the video, or opens the show's episode page. When the
 * action mode from the edit menu item is active, a tap instead goes through toggle, which records
 * the row in selectedItems and updates the select-all text, the delete button and the action-mode
 * title. allItems is the adapter's backing list, so each change to it is followed by refreshList.
 * Deletion walks a queue of tasks with one controller query at a time, then posts a reload.
 */
package com.torvonex.videoplayer.ad.online.features.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.ActivityRefreshTask;
import unnamed.DownloadAdapter;
import unnamed.DownloadController;
import unnamed.DownloadDeleteListener;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.DownloadSelectAllListener;
import unnamed.DownloadTaskObserver;
import unnamed.EpisodeAdapter;
import unnamed.EpisodeItem;
import unnamed.FileUtils;
import unnamed.HideViewClickListener;
import unnamed.ItemAdapter;
import unnamed.ListItem;

/**
 * The downloads: videos and shows with their live state; tap opens a video or a show's episodes,
 * the edit mode selects and deletes.
 */
public class DownloadManagerActivity extends OnlineBaseActivity implements DownloadTaskObserver.TaskListListener,
        DownloadAdapter.ItemClickListener, EpisodeAdapter.EpisodeSelectionListener {
    /**
     * Created in onCreate after the adapter is ready and unregistered in onDestroy; load asks it
     * to refresh, and it answers through onTasksLoaded.
     */
    public DownloadTaskObserver taskObserver;
    /**
     * The same list object is handed to the ItemAdapter, so onTasksLoaded clears and refills it in
     * place rather than replacing it.
     */
    public final List<ListItem> allItems = new ArrayList<>();
    /**
     * Rows picked in edit mode, in the order they were picked; cleared on every reload and
     * whenever setExpanded runs at the start or end of edit mode.
     */
    public final List<ListItem> selectedItems = new ArrayList<>();
    /**
     * Non-null only while edit mode is active; toggle and onTasksLoaded read it to choose between
     * opening and selecting.
     */
    public ActionMode actionMode;
    public TextView selectAllView;
    public View tipView;
    TextView deleteView;
    View bottomBar;
    View emptyView;
    ItemAdapter adapter;

    public static void start(Context context, FromStack fromStack) {
        context.startActivity(new Intent(context, DownloadManagerActivity.class).putExtra("fromList", fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        setTitle(R.string.downloads);
        tipView = findViewById(R.id.tip_view);
        selectAllView = findViewById(R.id.select_all);
        deleteView = findViewById(R.id.delete);
        bottomBar = findViewById(R.id.bottom_bar);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.tip_close).setOnClickListener(new HideViewClickListener(this));
        selectAllView.setOnClickListener(new DownloadSelectAllListener(this));
        deleteView.setOnClickListener(new DownloadDeleteListener(this));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(allItems);
        // Overridable so the episode page can register only video rows.
        registerBinders(adapter);
        list.setAdapter(adapter);
        // The observer is created after the adapter and binders, so the results from load already
        // have a ready list to fill.
        taskObserver = new DownloadTaskObserver(this);
        // load is overridden by the episode page to query a single show instead.
        load();
    }

    protected void registerBinders(ItemAdapter adapter) {
        adapter.register(DownloadItem.class, new DownloadAdapter(this));
        adapter.register(EpisodeItem.class, new EpisodeAdapter(this));
    }

    protected void load() {
        taskObserver.refresh();
    }

    @Override
    protected void onDestroy() {
        taskObserver.unregister();
        super.onDestroy();
    }

    @Override
    public void onTasksLoaded(List<DownloadManager.DownloadTask> taskList) {
        // A null task list leaves the list empty, which then shows the empty view.
        allItems.clear();
        if (taskList != null) {
            for (DownloadManager.DownloadTask task : taskList) {
                ListItem item = toItem(task);
                if (item != null) {
                    // Rows loaded while edit mode is active already show their selection marks.
                    item.setExpanded(actionMode != null);
                    allItems.add(item);
                }
            }
        }
        // Any earlier selection is dropped because the rows it pointed to were just replaced.
        selectedItems.clear();
        emptyView.setVisibility(allItems.isEmpty() ? View.VISIBLE : View.GONE);
        refreshList();
    }

    /**
     * Feed tasks become video rows and TV show tasks become show rows; any other task gives null,
     * and onTasksLoaded skips it.
     */
    protected ListItem toItem(DownloadManager.DownloadTask task) {
        if (task instanceof DownloadManager.FeedTask) {
            return new DownloadItem((DownloadManager.FeedTask) task);
        }
        return task instanceof DownloadManager.TvShowTask ? new EpisodeItem((DownloadManager.TvShowTask) task) : null;
    }

    @Override
    public void onItemClick(DownloadItem item, int position) {
        // toggle returns false outside edit mode, so the video opens only then.
        if (!toggle(item)) {
            Feed.open(this, item.download.resource, fromStack, position);
        }
    }

    @Override
    public void onEpisodeSelected(EpisodeItem item, int position, String id) {
        if (!toggle(item)) {
            // The show id comes from the episode adapter's callback and the title from the
            // episode's resource name.
            DownloadManagerEpisodeActivity.start(this, id, item.episode.resource.getName(), fromStack);
        }
    }

    /** In the edit mode, selects or clears the item and reports true. */
    protected boolean toggle(ListItem item) {
        if (actionMode == null) {
            return false;
        }
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        // Example: with 3 rows and all 3 picked, the button reads "deselect all" and the title
        // becomes "3/3".
        updateSelectAllView(selectedItems.size() == allItems.size());
        updateDeleteView(!selectedItems.isEmpty());
        updateTitle(actionMode, selectedItems.size(), allItems.size());
        refreshList();
        return true;
    }

    /** Removes the tasks of the selected items from..to, first being the first, one after another, then reloads. */
    public void deleteItems(DownloadManager.DownloadTask first, int from, int to) {
        LinkedList<DownloadManager.DownloadTask> tasks = new LinkedList<>();
        tasks.add(first);
        for (int i = from + 1; i < to; i++) {
            tasks.add(selectedItems.get(i).task);
        }
        removeNext(tasks);
    }

    /**
     * Consumes the queue from its head, one controller query at a time. Both the error and the
     * success callbacks continue with the rest, so a failed task does not stop the chain. An empty
     * queue ends the walk with a reload.
     */
    private void removeNext(final LinkedList<DownloadManager.DownloadTask> tasks) {
        if (tasks.isEmpty()) {
            // View.post queues the reload on the UI thread's message queue.
            tipView.post(reloadTask());
            return;
        }
        FileUtils.getDownloadController().queryChildrenOf(tasks.poll(), new DownloadController.QueryCallback() {
            @Override
            public void onError(Throwable error) {
                removeNext(tasks);
            }

            @Override
            public void onSuccess(Set<DownloadManager.DownloadTask> result) {
                removeNext(tasks);
            }
        });
    }

    /**
     * Overridden by the episode page to query its show again instead.
     */
    protected Runnable reloadTask() {
        return new ActivityRefreshTask(this);
    }

    public void updateSelectAllView(boolean allSelected) {
        selectAllView.setText(allSelected ? R.string.deselect_all : R.string.select_all);
    }

    public void updateDeleteView(boolean enabled) {
        deleteView.setEnabled(enabled);
    }

    /**
     * Static and ignores a null mode; for example, 2 of 5 picked gives the title "2/5".
     */
    public static void updateTitle(ActionMode mode, int selected, int total) {
        if (mode != null) {
            mode.setTitle(selected + "/" + total);
        }
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_manager, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // Edit mode is offered only when the list has rows.
        if (item.getItemId() == R.id.menu_edit && !allItems.isEmpty()) {
            startSupportActionMode(new EditMode());
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    /** The edit mode: rows show their selection marks and the bottom bar selects and deletes. */
    final class EditMode implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Recording the mode makes later taps select rows rather than open them.
            actionMode = mode;
            setExpanded(true);
            bottomBar.setVisibility(View.VISIBLE);
            updateSelectAllView(false);
            updateDeleteView(false);
            updateTitle(mode, 0, allItems.size());
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the action-mode menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // No action-mode menu item is handled here; selecting and deleting go through the
            // bottom bar's listeners.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the mode makes taps open rows again.
            actionMode = null;
            setExpanded(false);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Starting or ending edit mode always begins with nothing selected, whichever way it goes.
     */
    void setExpanded(boolean expanded) {
        selectedItems.clear();
        for (ListItem item : allItems) {
            item.setExpanded(expanded);
            item.setSelected(false);
        }
        refreshList();
    }
}
