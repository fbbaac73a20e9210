/*
 * Acts as the Loader's listener. load() pages on, or reloads from page one after a successful
 * delete. onLoaded copies only loader rows it has not seen yet, skipping ids already listed, then
 * updates hasMore and tells the view. Selection lives as ids in selectedIds, and refreshItemStates
 * copies it into each row's flags. release cancels a kept delete request and releases the loader.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The watch history screen's list: the history kept on this device (newest first), then the
 * server's history page by page; selection while editing, and deletion.
 */
public final class HistoryPresenter implements ObservableList.Listener {

    public interface View {
        void onLoadStarted();

        void onLoadFailed();

        void onLoadFinished();
    }

    private final View view;
    public final Loader loader = new Loader();
    public final List<HistoryItem> items = new ArrayList<>();
    /**
     * Resource ids, not rows, so a selection outlasts a reload; refreshItemStates rebuilds the row
     * flags from it.
     */
    public final Set<String> selectedIds = new HashSet<>();
    public boolean hasMore = true;
    public boolean editMode;
    /**
     * True only when the list was empty at load time, meaning the first fill.
     */
    public boolean showRefreshing = true;
    /** Set after a delete: the next load starts again from the first page. */
    private boolean stale;
    /**
     * Taken from the loader's loading state at each load start. When true, onLoaded clears items
     * and reads the loader again from row 0.
     */
    private boolean replacing;
    /**
     * The number of loader rows already processed; onLoaded starts copying at this index.
     */
    private int seen;
    private ApiRequest deleteRequest;

    private HistoryPresenter(View view) {
        this.view = view;
        loader.addListener(this);
    }

    public static HistoryPresenter create(View view) {
        return new HistoryPresenter(view);
    }

    public void load() {
        // Computed before the load starts, so it shows whether the rows were empty at the moment
        // of the call.
        showRefreshing = items.isEmpty();
        if (stale) {
            stale = false;
            // After a delete the loader starts over, rather than appending pages from the old
            // token.
            loader.reload();
        } else {
            loader.loadNext();
        }
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }

    public void clearSelection() {
        // Clears both the id set and the row flags but leaves selectable as it is.
        selectedIds.clear();
        for (HistoryItem item : items) {
            item.selected = false;
        }
    }

    /** Rows are selectable while editing; clear drops the selection first. */
    public void refreshItemStates(boolean clear) {
        if (clear) {
            selectedIds.clear();
        }
        for (HistoryItem item : items) {
            item.selectable = editMode;
            // Example: with editMode true and selectedIds {"a"}, row a is selectable and selected,
            // and row b is selectable only.
            item.selected = selectedIds.contains(item.resource.getId());
        }
    }

    public void delete(Set<String> ids, final ItemDeleter.Callback callback) {
        // The request is kept so that release can cancel it.
        deleteRequest = ItemDeleter.delete(ids, new ItemDeleter.Callback() {
            @Override
            public void onDeleted(Set<String> deleted) {
                // Deleted ids leave the selection count at once. Items is not touched here; stale
                // makes the next load() reload.
                selectedIds.removeAll(deleted);
                stale = true;
                callback.onDeleted(deleted);
            }

            @Override
            public void onDeleteFailed() {
                callback.onDeleteFailed();
            }
        });
    }

    public void release() {
        // Cancels any kept delete request before the loader is released.
        AsyncTaskUtils.cancelTask(deleteRequest);
        loader.release();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
        replacing = loader.isLoading();
        view.onLoadStarted();
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
        view.onLoadFailed();
    }

    /** Adds the page just loaded (or, after a reload, every row), each resource once. */
    @Override
    public void onLoaded(ObservableList sender) {
        if (replacing) {
            items.clear();
            seen = 0;
        }
        // ids.add returns false for an id already present. Example: items {a,b} and new loader
        // rows b,c add only c.
        Set<String> ids = new HashSet<>();
        for (HistoryItem item : items) {
            ids.add(item.resource.getId());
        }
        for (int i = seen; i < loader.size(); i++) {
            OnlineResource resource = loader.get(i);
            if (ids.add(resource.getId())) {
                items.add(new HistoryItem(resource));
            }
        }
        // Skipped duplicates count as seen too, so the next page starts after every row already
        // processed.
        seen = loader.size();
        hasMore = loader.isCanLoadMore();
        view.onLoadFinished();
    }

    @Override
    public void onChanged(ObservableList sender) {
    }

    /** Pages of watched feeds; the first page puts this device's history before the server's. */
    public static final class Loader extends PagedList<ResourceFlow, OnlineResource> {
        private static final String URL = "https://api.example/v1/paging/card/history";
        private String nextToken;

        @Override
        public ResourceFlow fetchPage(boolean refresh) throws IOException, JSONException {
            // A page counts as first on refresh or when no page has loaded yet. Later pages pass
            // the stored token in place of the URL.
            boolean first = refresh || nextToken == null;
            ResourceFlow flow = (ResourceFlow) OnlineResource.from(new JSONObject(
                    JsonHelper.fromJson(first ? URL : nextToken)));
            if (first) {
                HistoryRepository.getInstance();
                List<Feed> local = HistoryRepository.getVideoHistory();
                Set<String> ids = new HashSet<>();
                for (Feed feed : local) {
                    ids.add(feed.getId());
                }
                // Removes server rows whose id is in local history; local rows go in front next.
                // Example: local [x] and server [y,x] give [x,y].
                for (Iterator<OnlineResource> it = flow.getResourceList().iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().getId())) {
                        it.remove();
                    }
                }
                flow.getResourceList().addAll(0, local);
            }
            return flow;
        }

        @Override
        public List<OnlineResource> parsePage(ResourceFlow flow, boolean refresh) {
            nextToken = flow.getNextToken();
            if (TextUtils.isEmpty(nextToken)) {
                // Stored as "" rather than null, since a null token would make the next
                // non-refresh fetch start again from page one.
                nextToken = "";
                disableLoadMore();
            }
            return flow.getResourceList();
        }
    }
}
