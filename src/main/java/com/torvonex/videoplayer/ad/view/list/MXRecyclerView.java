/*
 * Triggers load-more from scroll callbacks, with two flags that suppress it. loadingMore is set
 * when load-more fires and cleared only by stopLoadingMore; refreshing is toggled by
 * startRefreshing and stopRefreshing. The caller has to call stopLoadingMore after each load
 * finishes, or no further load-more fires.
 */
package com.torvonex.videoplayer.ad.view.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its listener for more rows when scrolled to its last row (while
 * loadMoreEnabled), and tracks whether a refresh or a load-more runs.
 */
public class MXRecyclerView extends RecyclerView {

    public interface OnActionListener {
        void onRefresh();

        void onLoadMore();
    }

    public boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnActionListener listener;

    public MXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        // Fires once the last visible position reaches the final index, for example position 19 or
        // more with 20 items. Only LinearLayoutManager and its subclasses are checked, so other
        // layout managers never trigger it.
        if (listener != null && loadMoreEnabled && !loadingMore && !refreshing && manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    public void startRefreshing() {
        refreshing = true;
    }

    public void stopRefreshing() {
        refreshing = false;
    }

    public void stopLoadingMore() {
        loadingMore = false;
    }
}
