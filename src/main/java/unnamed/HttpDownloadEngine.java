package unnamed;

import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpDownloadEngine implements DownloadOperations {
    /**
     * The pool is static, so every instance shares it. It creates threads as needed, each named
     * "videoDownload".
     */
    private static ExecutorService sExecutor = Executors.newCachedThreadPool(runnable -> new Thread(runnable, "videoDownload"));
    private OkHttpClient mClient = HttpClientUtils.getPlainClient();
    private Map<Object, HttpDownloadTask> mTasks = new HashMap();

    @Override
    public final void startWithUrl(Object obj, String str, String str2, DownloadProgressListener downloadProgressListener) {
        // A new task is made only when the key is absent or its task was cancelled; otherwise the
        // call is ignored.
        if (!this.mTasks.containsKey(obj) || ((HttpDownloadTask) this.mTasks.get(obj)).cancelled) {
            // str2 becomes the file path and str is passed on to HttpDownloadTask.
            HttpDownloadTask downloadTaskFile = new FileDownloadTask(str2, this.mClient, obj, str, downloadProgressListener);
            this.mTasks.put(obj, downloadTaskFile);
            downloadTaskFile.start(sExecutor);
        }
    }

    @Override
    public final void stop(Object obj) {
        // The task is cancelled but stays in the map, so a later startWithUrl replaces it through
        // the cancelled check.
        HttpDownloadTask downloadTask = (HttpDownloadTask) this.mTasks.get(obj);
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    @Override
    public final void cancel(Object obj) {
        HttpDownloadTask downloadTask = (HttpDownloadTask) this.mTasks.get(obj);
        if (downloadTask != null) {
            // The entry is removed, so the next startWithUrl for this key builds a fresh task.
            this.mTasks.remove(obj);
            downloadTask.discard();
        }
    }
}
