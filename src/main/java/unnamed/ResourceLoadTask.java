/*
 * Reads the download state for one resource id from the engine and hands it to the callback. If
 * getStatus throws, the job returns without calling back, so the caller gets neither a result nor
 * an error.
 */
package unnamed;

import unnamed.DownloadManager.DownloadState;

public final class ResourceLoadTask implements Runnable {
    final DownloadController.ResourceCallback callback;
    final DownloadController controller;
    final String id;

    public ResourceLoadTask(DownloadController controller, String id, DownloadController.ResourceCallback callback) {
        this.controller = controller;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadState state;
        try {
            state = this.controller.engine.getStatus(this.id);
        } catch (Exception e) {
            return;
        }
        if (this.callback != null) {
            this.callback.onResourceLoaded(state);
        }
    }
}
