/*
 * Runnable that picks a row's progress display from the task state and mode: an error shows the
 * error bar, a finished task or a nonzero mode hides both bars, and otherwise the normal bar shows
 * the downloaded percentage.
 */
package unnamed;

import android.view.View;

import unnamed.DownloadAdapter.DownloadHolder;

final class ProgressUpdateTask implements Runnable {
    private final DownloadHolder holder;
    private final int progressMode;
    private final DownloadManager.DownloadTask status;

    ProgressUpdateTask(DownloadHolder holder, DownloadManager.DownloadTask entity, int showProgress) {
        this.holder = holder;
        this.status = entity;
        this.progressMode = showProgress;
    }

    @Override
    public final void run() {
        DownloadHolder downloadHolder = this.holder;
        DownloadManager.DownloadTask task = this.status;
        int showProgress = this.progressMode;
        if (task.state == DownloadManager.DownloadState.STATE_ERROR) {
            downloadHolder.progressBar.setVisibility(View.GONE);
            downloadHolder.errorBar.setVisibility(View.VISIBLE);
        } else if (task.state == DownloadManager.DownloadState.STATE_FINISHED || showProgress != 0) {
            downloadHolder.progressBar.setVisibility(View.GONE);
            downloadHolder.errorBar.setVisibility(View.GONE);
        } else {
            downloadHolder.showProgressBar();
            // A zero total skips setProgress and keeps the bar's previous value; the cast requires
            // a FeedTask. Example: 250 of 1000 bytes gives 0.25 × 100 = 25.
            if (((DownloadManager.FeedTask) task).totalBytes != 0L) {
                int percentage = (int) ((((float) ((DownloadManager.FeedTask) task).downloadedBytes) / ((float) ((DownloadManager.FeedTask) task).totalBytes)) * 100.0f);
                downloadHolder.progressBar.setProgress(percentage);
            }
        }
    }
}
