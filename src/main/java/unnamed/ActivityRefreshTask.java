/*
 * Runnable that, when run, asks the given download manager activity's task observer to reload its
 * list of download tasks.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;

public final class ActivityRefreshTask implements Runnable {
    private final DownloadManagerActivity activity;

    public ActivityRefreshTask(DownloadManagerActivity toRefresh) {
        activity = toRefresh;
    }

    @Override
    public void run() {
        activity.taskObserver.refresh();
    }
}
