/*
 * Toggles selection of every watch-list item. If the button shows the "select all" string, each
 * item is checked and its resource added to selectedResources. Otherwise each item is unchecked
 * and the list is left empty. The items are then written back to the loader, and the buttons and
 * action-mode title are refreshed.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.watchlist.WatchListActivity;

import java.util.List;

public final class SelectAllListener implements View.OnClickListener {
    private final WatchListActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WatchListActivity watchListActivity = this.activity;
        watchListActivity.selectedResources.clear();
        // The mode comes from the button's current label, so the button text must be kept in step
        // with the selection state.
        boolean equals = watchListActivity.getString(R.string.select_all).equals(watchListActivity.selectAllButton.getText());
        List<WatchListItem> items = watchListActivity.watchListLoader.copyItems();
        for (WatchListItem watchListItem : items) {
            watchListItem.checked = equals;
            if (equals) {
                watchListActivity.selectedResources.add(watchListItem.resource);
            }
        }
        // The changed checked flags take effect only once the list is passed back with setItems.
        watchListActivity.watchListLoader.setItems(items);
        watchListActivity.updateSelectAllButton(equals);
        watchListActivity.updateDeleteButton(equals);
        // The title gets the selected count and the loader's total, for example 5 of 5 after
        // selecting all.
        WatchListActivity.updateActionModeTitle(watchListActivity.actionMode, watchListActivity.selectedResources.size(), watchListActivity.watchListLoader.size());
    }

    public SelectAllListener(WatchListActivity watchListActivity) {
        this.activity = watchListActivity;
    }
}
