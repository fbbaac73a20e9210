/*
 * Runnable that sets a download row's status text from the task's state and byte counts, coloring
 * it red for errors and the normal status color otherwise.
 */
package unnamed;

import unnamed.DownloadAdapter.DownloadHolder;

final class StatusUpdateTask implements Runnable {
    private final DownloadHolder holder;
    private final DownloadManager.DownloadTask status;

    StatusUpdateTask(DownloadHolder holder, DownloadManager.DownloadTask entity) {
        this.holder = holder;
        this.status = entity;
    }

    @Override
    public final void run() {
        DownloadHolder downloadHolder = this.holder;
        DownloadManager.DownloadTask task = this.status;
        // The cast requires a FeedTask; state and bytes are read when the task runs.
        String statusText = NumberFormatter.formatDownloadStatus(downloadHolder.context, task.state, ((DownloadManager.FeedTask) task).downloadedBytes, ((DownloadManager.FeedTask) task).totalBytes);
        if (task.state == DownloadManager.DownloadState.STATE_ERROR) {
            downloadHolder.statusView.setTextColor(downloadHolder.context.getResources().getColor(R.color.red_FF0000));
        } else if (downloadHolder.statusView.getCurrentTextColor() != downloadHolder.context.getResources().getColor(R.color.color_833500)) {
            downloadHolder.statusView.setTextColor(downloadHolder.context.getResources().getColor(R.color.color_833500));
        }
        downloadHolder.statusView.setText(statusText);
    }
}
