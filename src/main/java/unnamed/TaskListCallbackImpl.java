/*
 * List callback that finds loaded feed tasks with the row's resource id, stores each match on both
 * the holder and its item, and posts a StateIconTask to refresh the row.
 */
package unnamed;

import java.util.List;

import unnamed.DownloadAdapter.DownloadHolder;

final class TaskListCallbackImpl implements DownloadController.ListCallback {
    final DownloadHolder holder;

    @Override
    public final void onListLoaded(List<DownloadManager.DownloadTask> feedTasks) {
        for (DownloadManager.DownloadTask task : feedTasks) {
            // Tasks that are not FeedTasks are skipped; each match posts its own refresh.
            if (task.resource.getId().equals(this.holder.download.resource.getId()) && (task instanceof DownloadManager.FeedTask)) {
                this.holder.download = (DownloadManager.FeedTask) task;
                this.holder.item.download = this.holder.download;
                this.holder.itemView.post(new StateIconTask(this));
            }
        }
    }

    TaskListCallbackImpl(DownloadHolder downloadHolder) {
        this.holder = downloadHolder;
    }
}
