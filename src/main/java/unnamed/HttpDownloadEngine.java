/*
 * Runs file downloads on a shared cached thread pool, keyed in a map by caller-supplied item
 * objects. startWithUrl starts a new FileDownloadTask unless a live task already exists for that
 * key. stop cancels a task but keeps its entry, while cancel removes the entry and discards the
 * task's files.
 */
package unnamed;

import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpDownloadEngine implements DownloadOperations {
    /**
     * A cached pool reuses idle threads and creates new ones on demand; each thread is named
     * videoDownload.
     */
    private static ExecutorService sExecutor = Executors.newCachedThreadPool(runnable -> new Thread(runnable, "videoDownload"));
    private OkHttpClient mClient = HttpClientUtils.getPlainClient();
    private Map<Object, HttpDownloadTask> mTasks = new HashMap();

    @Override
    public final void startWithUrl(Object item, String url, String path, DownloadProgressListener listener) {
        // A key whose task was cancelled by stop can be started again, and the new task replaces
        // the old map entry.
        if (!this.mTasks.containsKey(item) || ((HttpDownloadTask) this.mTasks.get(item)).cancelled) {
            HttpDownloadTask downloadTaskFile = new FileDownloadTask(path, this.mClient, item, url, listener);
            this.mTasks.put(item, downloadTaskFile);
            downloadTaskFile.start(sExecutor);
        }
    }

    @Override
    public final void stop(Object obj) {
        HttpDownloadTask downloadTask = (HttpDownloadTask) this.mTasks.get(obj);
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public final void cancel(Object obj) {
        HttpDownloadTask downloadTask = (HttpDownloadTask) this.mTasks.get(obj);
        if (downloadTask != null) {
            this.mTasks.remove(obj);
            downloadTask.discard();
        }
    }
}
