/*
 * Keeps the app's tab list as a process-wide singleton list of ResourceFlows, loaded in two
 * stages. A background task first reads the copy cached on disk for the current user. Its
 * completion then starts a network task that fetches the tab list and rewrites that cache. Each
 * task clears its own field when it finishes, so a non-null field means that task is running;
 * cancel stops both. Cache file names end with the current user's id, so each user has a separate
 * cached list.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public final class TabListCache extends ObservableList<ResourceFlow> {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static TabListCache instance;
    private Context appContext;
    private final File cacheDir;
    private CacheLoadTask cacheTask;
    private File cacheFile;
    public long lastRefresh;
    private NetworkLoadTask networkTask;
    private File tempFile;

    @SuppressLint({"StaticFieldLeak"})
    final class CacheLoadTask extends AsyncTask {
        // Set by startFetch right after construction; onPostExecute and loadFromCache both
        // dereference it.
        TabListCache owner;

        @Override
        protected final Object doInBackground(Object[] objArr) {
            return loadFromCache();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // Runs on the main thread. Clearing cacheTask first lets a later startFetch begin a
            // new cache read.
            Pair pair = (Pair) obj;
            this.owner.cacheTask = null;
            // A missing or empty cached list is skipped, but the network fetch starts either way.
            if (pair.first != null && ((List) pair.first).size() > 0) {
                this.owner.applyLoaded((List) pair.first);
            }
            this.owner.syncItems();
        }

        private Pair<List<ResourceFlow>, Exception> loadFromCache() {
            CacheStream cacheStream = null;
            try {
                String absolutePath = this.owner.cacheFile.getAbsolutePath();
                UserSession.getInstance();
                // Example: a base path ending in tabs_1_ and user id 42 give the file name
                // tabs_1_42.
                String path = absolutePath + UserSession.loadUserInfo().getUserId();
                cacheStream = FileStreams.wrap(FileStreams.open(new File(path)));
                byte[] bytes = cacheStream.readBytes();
                // The whole file must parse as a ResourceFlow JSON object, whose resource list
                // becomes the tabs. Any failure is reported and returned as the pair's second
                // element instead of being thrown.
                List list = ((ResourceFlow) OnlineResource.from(new JSONObject(new String(bytes)))).getResourceList();
                return new Pair<>(list, null);
            } catch (Exception e) {
                ErrorReporter.report(e);
                return new Pair<>(null, e);
            } finally {
                if (cacheStream != null) {
                    try {
                        cacheStream.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    final class NetworkLoadTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object[] objArr) {
            return loadFromNetwork((String[]) objArr);
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Pair pair = (Pair) obj;
            // Handled on the main thread; a non-null first element means the fetch succeeded.
            TabListCache.this.networkTask = null;
            if (pair.first != null) {
                // On success, any cache task still running is cancelled before the fresh list is
                // applied.
                TabListCache.this.notifyLoadStart();
            }
            // If a list was already loaded, success goes through applyLoaded and failure goes to
            // onLoadError. Before any load, only success is applied, through setItems, and a
            // failure changes nothing.
            if (TabListCache.this.loaded) {
                if (pair.first != null) {
                    TabListCache.this.applyLoaded((List) pair.first);
                } else {
                    TabListCache.this.onLoadError((Throwable) pair.second);
                }
            } else if (pair.first != null) {
                TabListCache.this.setItems((List) pair.first);
            }
        }

        private Pair<List<ResourceFlow>, Exception> loadFromNetwork(String... strArr) {
            Pair<List<ResourceFlow>, Exception> pair;
            try {
                // Only the first URL argument is used.
                String json = JsonHelper.fromJson(strArr[0]);
                List list = ((ResourceFlow) OnlineResource.from(new JSONObject(json))).getResourceList();
                // Kept for the next start: written whole to tempFile, then moved over the user's cache file.
                cacheDir.mkdirs();
                // The raw response is written, not the parsed list, so the cache reader parses it
                // exactly as the network path does.
                java.nio.file.Files.write(tempFile.toPath(), json.getBytes());
                tempFile.renameTo(new File(cacheFile.getAbsolutePath() + UserSession.loadUserInfo().getUserId()));
                pair = new Pair<>(list, null);
            } catch (Exception e) {
                // Failures on this path go to Analytics.send, while the cache path uses
                // ErrorReporter.
                Analytics.send(e);
                pair = new Pair<>(null, e);
            }
            return pair;
        }
    }

    private TabListCache(Context context) {
        this.appContext = context.getApplicationContext();
        // Both the per-user cache files and the temp file live in a "tabs" folder under the app
        // cache directory.
        this.cacheDir = new File(context.getCacheDir(), "tabs");
        this.cacheFile = new File(this.cacheDir, "tabs_1_");
        this.tempFile = new File(this.cacheDir, "tabs_1_.tmp");
    }

    /**
     * Only the first caller's context is used, reduced to its application context; contexts passed
     * in later calls are ignored.
     */
    public static TabListCache getInstance(Context context) {
        if (instance == null) {
            instance = new TabListCache(context);
        }
        return instance;
    }

    @Override
    public final void cancel() {
        // Cancelling reuses notifyLoadStart, which cancels whichever task is running and clears
        // its field.
        notifyLoadStart();
    }

    private void notifyLoadStart() {
        if (this.networkTask != null) {
            this.networkTask.cancel(true);
            this.networkTask = null;
        }
        if (this.cacheTask != null) {
            this.cacheTask.cancel(true);
            this.cacheTask = null;
        }
    }

    @Override
    protected final void startFetch() {
        // The cached list shows first; its task then starts the network load.
        if (this.cacheTask == null) {
            this.cacheTask = new CacheLoadTask();
            // owner must be set before execution, because the background work reads
            // owner.cacheFile.
            this.cacheTask.owner = this;
            this.cacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void syncItems() {
        // Skipped while a network task is already running, so refreshes never overlap.
        if (this.networkTask == null) {
            this.networkTask = new NetworkLoadTask();
            this.networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.videoapp.example/v1/tabs"});
        }
    }
}
