/*
 * Runnable that refreshes a download row after TaskListCallbackImpl swaps in a newer task. By
 * state, it posts a status update, a progress update for finished and error, and an action icon
 * change.
 */
package unnamed;

final class StateIconTask implements Runnable {
    private final TaskListCallbackImpl parent;

    StateIconTask(TaskListCallbackImpl taskListCallbackImpl) {
        this.parent = taskListCallbackImpl;
    }

    @Override
    public final void run() {
        TaskListCallbackImpl taskListCallbackImpl = this.parent;
        // Reads holder.download when it runs, so it uses the newest task even if several refreshes
        // were posted; states outside these four leave the row unchanged.
        if (taskListCallbackImpl.holder.download.state == DownloadManager.DownloadState.STATE_STOPPED) {
            taskListCallbackImpl.holder.updateStatusText(taskListCallbackImpl.holder.download);
            taskListCallbackImpl.holder.setActionIcon(R.drawable.ic_download_play);
        } else if (taskListCallbackImpl.holder.download.state == DownloadManager.DownloadState.STATE_STARTED || taskListCallbackImpl.holder.download.state == DownloadManager.DownloadState.STATE_QUEUING) {
            taskListCallbackImpl.holder.updateStatusText(taskListCallbackImpl.holder.download);
            taskListCallbackImpl.holder.setActionIcon(R.drawable.ic_download_pause);
        } else if (taskListCallbackImpl.holder.download.state == DownloadManager.DownloadState.STATE_FINISHED) {
            taskListCallbackImpl.holder.updateStatusText(taskListCallbackImpl.holder.download);
            // Mode 8 hides both bars, which a finished task does anyway.
            taskListCallbackImpl.holder.updateProgress(taskListCallbackImpl.holder.download, 8);
            taskListCallbackImpl.holder.setActionIcon(R.drawable.ic_download_done);
        } else if (taskListCallbackImpl.holder.download.state == DownloadManager.DownloadState.STATE_ERROR) {
            taskListCallbackImpl.holder.updateStatusText(taskListCallbackImpl.holder.download);
            // Mode 0 still lets ProgressUpdateTask show the error bar for a failed task.
            taskListCallbackImpl.holder.updateProgress(taskListCallbackImpl.holder.download, 0);
            taskListCallbackImpl.holder.setActionIcon(R.drawable.ic_download_error);
        }
    }
}
