/*
 * Receives a newly loaded task list for one episode row and finds the task whose resource id
 * matches the row's current task. It swaps that task into both the holder and its watcher. The
 * icon update is posted to the row's view, so it runs on the UI thread after this callback
 * returns.
 */
package unnamed;

import com.torvonex.videoplayer.ad.R;

import java.util.List;

import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.TvShowEpisodeTask;
import unnamed.EpisodeAdapter.EpisodeViewHolder;

final class EpisodeTaskListCallback implements DownloadController.ListCallback {
    final EpisodeViewHolder holder;

    EpisodeTaskListCallback(EpisodeViewHolder _holder) {
        holder = _holder;
    }

    @Override
    public void onListLoaded(List<DownloadTask> taskList) {
        for (DownloadTask task : taskList) {
            // Matches by resource id rather than by object reference; every match found replaces
            // the holder's task.
            if (task.resource.getId().equals(holder.task.resource.getId())) {
                // A match of any other task type is skipped, and the holder keeps its old task.
                if (task instanceof TvShowEpisodeTask) {
                    holder.task = (TvShowEpisodeTask) task;
                    // The watcher gets the same task, so both refer to the updated state.
                    holder.watcher.task = holder.task;
                    holder.itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads holder.task when the runnable runs, not when it was posted.
                            // Stopped shows the not-downloaded icon, started or queuing shows
                            // downloading, finished and error use their own helpers, and any other
                            // state leaves the row unchanged.
                            if (holder.task.state == DownloadState.STATE_STOPPED) {
                                EpisodeViewHolder.updateStatusIcon(holder, holder.task,
                                        R.drawable.download_not_downloaded);
                            } else if (holder.task.state == DownloadState.STATE_STARTED
                                    || holder.task.state == DownloadState.STATE_QUEUING) {
                                EpisodeViewHolder.updateStatusIcon(holder, holder.task,
                                        R.drawable.download_downloading);
                            } else if (holder.task.state == DownloadState.STATE_FINISHED) {
                                EpisodeViewHolder.showFinished(holder, holder.task);
                            } else if (holder.task.state == DownloadState.STATE_ERROR) {
                                EpisodeViewHolder.showFailure(holder, holder.task);
                            }
                        }
                    });
                }
            }

        }
    }
}
