/*
 * Runs every download-engine operation as a job on one serial executor and relays engine events to
 * registered UI listeners. The constructor gives the engine this object as both its executor and a
 * listener, then queues a startup job that restores the counts from the database and restarts
 * work. Each method that takes a callback queues one job that calls the engine and reports back
 * through that callback. Engine callbacks fan out to every listener in the set.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.VideoSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppExecutors.TaskRunner;
import unnamed.DownloadManager.DownloadState;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

/**
 * Connects the download engine to UI listeners and serves as the engine's executor, so all engine
 * work runs on AsyncTask's serial executor, one task at a time (the engine and its DAO share state).
 */
public class DownloadController implements DownloadManager.Executor2, DownloadManager.TaskListener {
    /**
     * Package-private so the standalone Runnable classes can reach the engine through the
     * controller.
     */
    DownloadManager engine;
    /**
     * Work the engine submits through execute joins this same queue, so it runs in submission
     * order with the controller's jobs.
     */
    public TaskRunner executor;
    /**
     * A HashSet, so a duplicate add is ignored and the order in which listeners are notified is
     * unspecified.
     */
    private Set<DownloadListener> listeners;

    public DownloadController(Context context, File cacheDir) {
        // The engine gets this controller as its executor before the executor field is assigned
        // below, so execute can forward work only once that field is set.
        this.engine = new DownloadManager(context, cacheDir, this);
        this.executor = new TaskRunner(AsyncTask.SERIAL_EXECUTOR);
        // Registering here routes engine events into the on* overrides below.
        this.engine.listeners.add(this);
        this.listeners = new HashSet<>();
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Any exception in the startup job is caught and dropped, so no error reaches
                // listeners and the counts keep whatever was set before the failure.
                try {
                    DownloadManager m = DownloadController.this.engine;
                    int queuedSize = 0;
                    // The engine is marked ready once before its first database read; the query
                    // tasks make the same check.
                    if (!m.ready) {
                        m.markReady();
                    }
                    List<DownloadTask> startedTasks = m.taskDatabase.queryAllOfStarted();
                    m.activeCount = startedTasks != null ? startedTasks.size() : 0;
                    List<DownloadTask> queuedTasks = m.taskDatabase.queryAllOfQueuing();
                    if (queuedTasks != null) {
                        queuedSize = queuedTasks.size();
                    }
                    m.queuedCount = queuedSize;
                    // A null started list starts from the queue, a non-empty one resumes a single
                    // task and leaves the queue alone, and an empty one starts from the queue. For
                    // example, 3 started and 5 queued gives activeCount 3 and queuedCount 5, and
                    // only the first started task restarts; 0 started and 4 queued calls
                    // startTasks with 4 and 0.
                    if (startedTasks == null) {
                        m.startTasks(queuedTasks, m.queuedCount, m.activeCount);
                    } else if (m.activeCount > 0) {
                        // only the first started task is resumed
                        for (int i = 0; i <= 0; i++) {
                            m.startTask((FeedTask) startedTasks.get(i));
                        }
                    } else {
                        for (DownloadTask task : startedTasks) {
                            m.startTask((FeedTask) task);
                        }
                        m.startTasks(queuedTasks, m.queuedCount, m.activeCount);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Add and remove run on the caller's thread, not on the executor.
     */
    public final void addListener(DownloadListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(DownloadListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * The set that engine.addTvShow returns goes to onSuccess, and an exception goes to onError
     * instead; with a null callback the outcome is dropped.
     */
    public final void fetchItems(final TvShow show, final VideoSeason season, final List<Feed> watchList, final int maxCount, final QueryCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Set<DownloadTask> s = null;
                try {
                    s = DownloadController.this.engine.addTvShow(show, season, watchList, maxCount);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Pauses the task and wraps it in a one-element set.
     */
    public final void querySingleItem(final DownloadTask task, final QueryCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Set<DownloadTask> s = null;
                try {
                    // If pause returns null, the result is still a one-element set holding null,
                    // since HashSet accepts null.
                    s = new HashSet<>(Arrays.asList(new DownloadTask[]{DownloadController.this.engine.pause(task)}));
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Same shape as querySingleItem, but resumes the task instead of pausing it.
     */
    public final void queryItemSet(final DownloadTask task, final QueryCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Set<DownloadTask> s = null;
                try {
                    s = new HashSet<>(Arrays.asList(new DownloadTask[]{DownloadController.this.engine.resume(task)}));
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Removes the task through engine.remove(task, true) and passes the set that call returns to
     * onSuccess, or any exception to onError.
     */
    public final void queryChildrenOf(final DownloadTask task, final QueryCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                Set<DownloadTask> children = null;
                try {
                    children = engine.remove(task, true);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(children);
                }
            }
        });
    }

    /**
     * Always delivers a one-element list; getTask is not inside a try, so an exception there ends
     * the job without a callback.
     */
    public final void queryItemById(final String id, final ListCallback callback) {
        this.executor.execute(new Runnable() {
            @Override
            public final void run() {
                DownloadTask task = DownloadController.this.engine.getTask(id);
                if (callback != null) {
                    callback.onListLoaded(Arrays.asList(new DownloadTask[]{task}));
                }
            }
        });
    }

    /**
     * The same set object goes to every listener, on whichever thread the engine calls from.
     */
    @Override
    public final void onTasksChanged(Set<DownloadTask> changed) {
        for (DownloadListener listener : this.listeners) {
            listener.onItemsChanged(changed);
        }
    }

    @Override
    public final void onTaskUpdated(FeedTask task, Object downloadId) {
        for (DownloadListener listener : this.listeners) {
            listener.onTaskUpdated(task, downloadId);
        }
    }

    @Override
    public final void onItemUpdated(DownloadTask task, Object downloadId) {
        for (DownloadListener listener : this.listeners) {
            listener.onItemUpdated(task, downloadId);
        }
    }

    @Override
    public final void onItemFailed(DownloadTask task, Throwable error, Object downloadId) {
        for (DownloadListener listener : this.listeners) {
            listener.onItemFailed(task, error, downloadId);
        }
    }

    /**
     * Engine work submitted here waits in the serial queue, so it never overlaps a controller job.
     */
    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    public interface DownloadListener {
        void onItemFailed(DownloadTask task, Throwable error, Object downloadId);

        void onItemUpdated(DownloadTask task, Object downloadId);

        void onItemsChanged(Set<DownloadTask> changed);

        void onTaskUpdated(FeedTask task, Object downloadId);
    }

    public interface ListCallback {
        void onListLoaded(List<DownloadTask> list);
    }

    /**
     * onSuccess gets the tasks affected by the engine call, and onError gets the exception it
     * threw.
     */
    public interface QueryCallback {
        void onError(Throwable error);

        void onSuccess(Set<DownloadTask> result);
    }

    /**
     * ResourceLoadTask uses this to return the state from engine.getStatus.
     */
    public interface ResourceCallback {
        void onResourceLoaded(DownloadState state);
    }
}
