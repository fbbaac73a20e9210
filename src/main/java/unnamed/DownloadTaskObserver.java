/*
 * Connects the shared download controller to a screen that needs the list of download tasks. The
 * constructor registers, as a controller listener, the object FileUtils.wrapListener returns for
 * this observer. refresh and query queue a load on the controller's executor, and its result
 * reaches the TaskListListener through a callback wrapped in MainThreadListListener. The
 * observer's own listener methods do nothing, so lists arrive only after refresh or query is
 * called. unregister drops the screen listener and removes the registration, after which refresh
 * and query do nothing.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

public final class DownloadTaskObserver implements DownloadController.DownloadListener {
    private TaskListListener listener;
    private DownloadController.DownloadListener listener2;
    private DownloadController downloadManager;
    private DownloadController.ListCallback taskListCallback;
    private DownloadController.QueryCallback errorCallback;

    public interface TaskListListener {
        void onTasksLoaded(List<DownloadTask> taskList);
    }

    public DownloadTaskObserver(TaskListListener taskList) {
        super();
        downloadManager = FileUtils.getDownloadController();
        listener = taskList;
        // The wrapped instance is kept so unregister removes the same object that was added.
        listener2 = FileUtils.wrapListener(this);
        DownloadController.ListCallback callback = new DownloadController.ListCallback() {
            @Override
            public void onListLoaded(List<DownloadTask> taskList) {
                // Checked again at delivery, so a load that finishes after unregister is dropped.
                if (listener != null) {
                    listener.onTasksLoaded(taskList);
                }
            }
        };
        taskListCallback = new MainThreadListListener(callback);
        errorCallback = new MainThreadSetListener(
                new DownloadController.QueryCallback() {
                    @Override
                    public void onSuccess(Set<DownloadTask> taskList) {
                    }

                    @Override
                    public void onError(Throwable _ex) {
                    }
                }
        );
        downloadManager.addListener(listener2);
    }

    /**
     * Queues a TopLevelQueryTask for the whole list; does nothing once unregistered.
     */
    public void refresh() {
        if (listener != null) {
            downloadManager.executor.execute(
                    new TopLevelQueryTask(downloadManager, taskListCallback));
        }
    }

    /**
     * Like refresh, but queues a TvShowQueryTask for the given string and delivers to the same
     * callback.
     */
    public void query(String manager) {
        if (listener != null) {
            downloadManager.executor.execute(
                    new TvShowQueryTask(downloadManager, manager, taskListCallback));
        }
    }


    @Override
    public void onItemUpdated(DownloadTask task, Object ns) {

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


    public void unregister() {
        // The listener is nulled before deregistering, so any load already queued no longer
        // reaches the screen.
        listener = null;
        downloadManager.removeListener(listener2);
    }
}
