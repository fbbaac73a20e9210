package unnamed;

import android.view.View;

import unnamed.DownloadAdapter.DownloadHolder;

/**
 * A download row's action button: pauses a queued or running download, resumes a paused or failed
 * one. Its row follows through the row's listener.
 */
final class DownloadActionClickListener implements View.OnClickListener {
    private final DownloadHolder holder;

    DownloadActionClickListener(DownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DownloadManager.DownloadState state = holder.download.state;
        if (state == DownloadManager.DownloadState.STATE_STARTED || state == DownloadManager.DownloadState.STATE_QUEUING) {
            holder.downloadManager.querySingleItem(holder.download, new TaskQueryCallback());
        } else if (state == DownloadManager.DownloadState.STATE_STOPPED || state == DownloadManager.DownloadState.STATE_ERROR) {
            holder.downloadManager.queryItemSet(holder.download, new TaskQueryCallback());
        }
    }

    /** Reloads the row once the change is stored. */
    final class TaskQueryCallback implements DownloadController.QueryCallback {
        @Override
        public void onError(Throwable error) {
        }

        @Override
        public void onSuccess(java.util.Set<DownloadManager.DownloadTask> result) {
            holder.downloadManager.queryItemById(holder.download.resource.getId(), new TaskListCallbackImpl(holder));
        }
    }
}
