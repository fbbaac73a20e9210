/*
 * Click handler for the delete action on the download manager screen: it deletes the current
 * selection, closes the action mode if one is open, and posts a PositionEvent built with 5.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;

public final class DownloadDeleteListener implements View.OnClickListener {
    private final DownloadManagerActivity activity;

    public DownloadDeleteListener(DownloadManagerActivity toDelete) {
        activity = toDelete;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedItems.size() > 0) {
            // Passes the first selected item's task, start index 0 and the selection count; the
            // size check above keeps get(0) from throwing when nothing is selected.
            activity.deleteItems(activity.selectedItems.get(0).task, 0, activity.selectedItems.size());
        }
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }
        new PositionEvent(5).post();
    }
}
