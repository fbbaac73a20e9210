package unnamed;

import java.util.Set;

import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

/** A download listener that ignores what a test does not override. */
class DownloadTaskObserverStub implements DownloadController.DownloadListener {
    @Override public void onItemFailed(DownloadTask task, Throwable error, Object id) { }
    @Override public void onItemUpdated(DownloadTask task, Object id) { }
    @Override public void onItemsChanged(Set<DownloadTask> changed) { }
    @Override public void onTaskUpdated(FeedTask task, Object id) { }

    /** A query callback that ignores errors. */
    abstract static class Query implements DownloadController.QueryCallback {
        @Override public void onError(Throwable error) { throw new AssertionError(error); }
    }
}
