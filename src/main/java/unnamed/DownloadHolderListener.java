/*
 * Keeps one download row in step with download events by acting only on events whose id matches
 * the resource id of the holder's download. Feed progress events redraw the status text and
 * progress bar directly from the event's task. Item updates, failures and bulk changes for this
 * row do not use the event's task: they query the stored record by id again and hand the result to
 * a TaskListCallbackImpl for the same holder.
 */
package unnamed;

import java.util.Set;

import unnamed.DownloadAdapter.DownloadHolder;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

/**
 * Keeps one download row up to date: progress as it comes, and the stored task after a change of
 * state.
 */
final class DownloadHolderListener implements DownloadController.DownloadListener {
    private final DownloadHolder holder;

    DownloadHolderListener(DownloadHolder holder) {
        this.holder = holder;
    }

    private boolean isRow(Object id) {
        return holder.download.resource.getId().equals(id);
    }

    private void reload(Object id) {
        // The cast needs the id to be a String; every caller reaches this only after isRow matched
        // the id.
        holder.downloadManager.queryItemById((String) id, new TaskListCallbackImpl(holder));
    }

    @Override
    public void onTaskUpdated(FeedTask task, Object id) {
        if (isRow(id)) {
            holder.updateStatusText(task);
            holder.updateProgress(task, 0);
        }
    }

    @Override
    public void onItemUpdated(DownloadTask task, Object id) {
        if (isRow(id)) {
            reload(id);
        }
    }

    @Override
    public void onItemFailed(DownloadTask task, Throwable error, Object id) {
        if (isRow(id)) {
            reload(id);
        }
    }

    @Override
    public void onItemsChanged(Set<DownloadTask> changed) {
        for (DownloadTask task : changed) {
            // Null entries in the changed set are skipped, so the id lookup never runs on a
            // missing task.
            if (task != null && isRow(task.resource.getId())) {
                reload(task.resource.getId());
            }
        }
    }
}
