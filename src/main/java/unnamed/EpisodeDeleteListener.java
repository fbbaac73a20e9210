/*
 * Click handler for deleting the selected episodes on the episode download screen; unlike the
 * top-level delete listener, it posts no event afterwards.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerEpisodeActivity;

public final class EpisodeDeleteListener implements View.OnClickListener {
    private final DownloadManagerEpisodeActivity activity;

    public EpisodeDeleteListener(DownloadManagerEpisodeActivity toDelete) {
        activity = toDelete;
    }

    @Override
    public void onClick(View view) {
        if (activity.selectedItems.size() > 0) {
            // Sends the first selected item's task, index 0 and the selection size; the guard
            // keeps get(0) from throwing on an empty selection.
            activity.deleteItems(activity.selectedItems.get(0).task, 0, activity.selectedItems.size());
        }
        if (activity.actionMode != null) {
            // Finishing the action mode leaves selection mode once the delete has been issued.
            activity.actionMode.finish();
        }
    }
}
