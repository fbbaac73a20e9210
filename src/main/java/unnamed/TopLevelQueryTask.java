/*
 * Loads the top-level download tasks from the engine's database and passes the list to the
 * callback. It first marks the engine ready if needed, the same check the controller's startup job
 * makes before its reads.
 */
package unnamed;

import java.util.List;

import unnamed.DownloadManager.DownloadTask;

public final class TopLevelQueryTask implements Runnable {
    final DownloadController.ListCallback callback;
    final DownloadController controller;

    public TopLevelQueryTask(DownloadController controller, DownloadController.ListCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadManager m = this.controller.engine;
        if (!m.ready) {
            m.markReady();
        }
        List<DownloadTask> topTasks = m.taskDatabase.queryAllOfTopLevel();
        if (this.callback != null) {
            this.callback.onListLoaded(topTasks);
        }
    }
}
