/*
 * Click handler for the select-all toggle in the download manager's selection mode. It rebuilds
 * the activity's selection from scratch, marking every item selected or unselected. It then
 * refreshes the toggle, the delete button, the action-mode title and the list.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;

public final class DownloadSelectAllListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    public DownloadSelectAllListener(DownloadManagerActivity toSelect) {
        activity = toSelect;
    }

    @Override
    public void onClick(View view) {
        // Clearing first means the select branch can add every item without duplicates, and the
        // clear branch leaves the selection empty.
        activity.selectedItems.clear();
        // The toggle's current label decides whether everything gets selected or cleared.
        boolean selectAll = activity.getString(R.string.select_all).equals(activity.selectAllView.getText());
        for (ListItem item : activity.allItems) {
            item.setSelected(selectAll);
            if (selectAll) {
                activity.selectedItems.add(item);
            }
        }
        activity.updateSelectAllView(selectAll);
        activity.updateDeleteView(selectAll);
        // Gets the selected count and the total: for 12 items, 12 and 12 after selecting all, or 0
        // and 12 after clearing.
        DownloadManagerActivity.updateTitle(activity.actionMode, activity.selectedItems.size(),
                activity.allItems.size());
        activity.refreshList();
    }
}
