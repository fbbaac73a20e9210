/*
 * Loads the tasks that queryTVShowFully returns for one id and passes them to the callback, first
 * marking the engine ready if it is not yet.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadManager.DownloadTask;

public final class TvShowQueryTask implements Runnable {
    final DownloadController.ListCallback callback;
    final DownloadController controller;
    final String id;

    public TvShowQueryTask(DownloadController controller, String id, DownloadController.ListCallback callback) {
        this.controller = controller;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadManager m = this.controller.engine;
        String str = this.id;
        if (!m.ready) {
            m.markReady();
        }
        // Copying into a new ArrayList gives the callback a list separate from the collection the
        // DAO returned.
        List<DownloadTask> showTasks = new ArrayList<DownloadTask>(m.taskDatabase.queryTVShowFully(str));
        if (this.callback != null) {
            this.callback.onListLoaded(showTasks);
        }
    }
}
