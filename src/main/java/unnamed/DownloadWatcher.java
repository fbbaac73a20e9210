/*
 * Listens to the shared download controller and posts a PositionEvent built with 4 whenever an
 * item update arrives whose ns value equals targetId. It registers in the constructor through the
 * wrapper that FileUtils.wrapListener returns, and it ignores the other callbacks.
 */
package unnamed;

import java.util.Set;

import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

public final class DownloadWatcher implements DownloadController.DownloadListener {
    public DownloadController downloadManager;
    private DownloadController.DownloadListener listener;
    public String targetId;

    public DownloadWatcher() {
        super();
        downloadManager = FileUtils.getDownloadController();
        listener = FileUtils.wrapListener(this);
        downloadManager.addListener(listener);
    }


    @Override
    public void onItemUpdated(DownloadTask task, Object ns) {
        // targetId starts null, so nothing is posted until a caller sets it; equals compares the
        // id string with the ns object.
        if (targetId != null && targetId.equals(ns)) {
            new PositionEvent(4).post();
        }
    }

    @Override
    public void onTaskUpdated(FeedTask task, Object ns) {

    }

    @Override
    public void onItemFailed(DownloadTask task, Throwable error, Object ns) {

    }

    @Override
    public void onItemsChanged(Set<DownloadTask> tasks) {

    }
}
