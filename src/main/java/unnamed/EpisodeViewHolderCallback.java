package unnamed;

import java.util.Collections;

import unnamed.EpisodeAdapter.EpisodeViewHolder;

/**
 * Refreshes one episode row of a show page from the download records.
 */
final class EpisodeViewHolderCallback {
    final EpisodeViewHolder holder;
    DownloadManager.TvShowEpisodeTask task;

    EpisodeViewHolderCallback(EpisodeViewHolder holder) {
        this.holder = holder;
    }

    /** Reads the row's record again; the row's icon follows it (an episode with none keeps its icon). */
    static void updateView(final EpisodeViewHolderCallback callback) {
        final DownloadController controller = FileUtils.getDownloadController();
        final String id = callback.task.resource.getId();
        controller.executor.execute(new Runnable() {
            @Override
            public void run() {
                DownloadManager.DownloadTask task = controller.engine.getTask(id);
                if (task != null) {
                    new EpisodeTaskListCallback(callback.holder).onListLoaded(Collections.singletonList(task));
                }
            }
        });
    }

    /** The row's download failed to change: it shows as failed until its record says otherwise. */
    static void markFailed(EpisodeViewHolderCallback callback) {
        callback.task.state = DownloadManager.DownloadState.STATE_ERROR;
    }
}
