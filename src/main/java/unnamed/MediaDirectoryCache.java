package unnamed;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.torvonex.io.Files;
import com.torvonex.media.directory.ImmutableMediaDirectory;
import com.torvonex.media.directory.MediaDirectory;
import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.App;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Holds a cache of the media directory.
 */
public final class MediaDirectoryCache {
    
    ImmutableMediaDirectory cachedDirectory;
    /** requests for directory change events. */
    final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    /**
     * Requests with this method can have access to cached directory and modify it.
     * The cached directory will be persisted on disk once all requests are complete.
     *
     * @see #getDirectory()
     */
    public final void request(DirectoryTask task) {
        enqueue(task, Message.obtain());
    }

    /**
     * The mutable directory used by the worker thread, and the worker thread itself.
     */
    MediaDirectory directory;
    WorkerThread worker;
    int pendingRequests;
    long lastRequestTime;


    public synchronized ImmutableMediaDirectory getDirectory() {
        // First access creates it from MDIR_CACHE_FN; later rebuilds on the worker replace it.
        if(cachedDirectory == null) {
            cachedDirectory = new ImmutableMediaDirectory(MDIR_CACHE_FN);
        }
        return cachedDirectory;
    }


    public void addListener(ChangeListener listener){
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener){
        listeners.remove(listener);
    }

    /**
     * Shares the lock with idleCheck, so the worker cannot quit between this check and
     * sendMessage; a quit worker is simply recreated.
     */
    private synchronized void enqueue(DirectoryTask task, Message msg) {
        if (worker == null)
            worker = new WorkerThread();

        pendingRequests++;
        lastRequestTime = SystemClock.uptimeMillis();
        
        msg.what = 0;
        msg.setTarget(worker.handler);
        msg.obj  = task;
        worker.handler.sendMessage(msg);
    }
    
    /**
     * Checks if the worker thread is idle for a while and tries to quit.
     * 
     * If the worker thread is busy or if the {@link #enqueue} method is
     * called before the check, it will continue running. 
     */
    final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            synchronized (MediaDirectoryCache.this) {
                if (worker != null) {      //not already dead
                    // Quits only with nothing queued and IDLE_MS since the last enqueue; otherwise
                    // the worker keeps running until a later check.
                    if (pendingRequests == 0 &&
                            SystemClock.uptimeMillis() >= lastRequestTime + IDLE_MS) {
                        worker.quit();
                        worker = null;
                    }
                }
            }
        }
    };
    
    final Runnable notifyListeners = new Runnable() {
        @Override
        public void run() {
            int i;
            synchronized (MediaDirectoryCache.this) {
                i = 0;
            }
            // size() is read on each pass, so listeners added during a callback are also called.
            // Runs on App.handler.
            for(; i<listeners.size(); i++){
                listeners.get(i).onChanged();
            }
        }
    };

    /**
     * Callback called when a media directory change in running.
     */
    public interface DirectoryTask {
        void execute(Invalidatable invalidator, MediaDirectory dir);
    }

    /**
     * Interface that a message is invalidated application state.
     */
    public interface Invalidatable {
        /** the application state is invalidated, should refresh. */
        void invalidate();
    }

    /**
     * Interface to receive media directory status change.
     */
    public interface ChangeListener {
        /** the media directory has changed */
        void onChanged();
    }

    final class WorkerThread extends HandlerThread
            implements Handler.Callback, Invalidatable {

        final Handler handler;
        private boolean dirty;

        WorkerThread() {
            super("MX.MediaDirService");
            start();
            handler = new Handler(getLooper(), this);
        }

        @Override
        public void invalidate() {
            dirty = true;
        }

        @Override
        public void run() {
            // Raise the priority of the worker thread.
            int tid = Process.myTid();
            try {
                // A negative nice value raises priority; on failure it is logged and the worker
                // keeps its current priority.
                Process.setThreadPriority(tid, -2);
            }
            catch (Exception e) {
                Log.e(TAG, "Can't change thread priority for tid " + tid, e);
            }

            // The mutable directory outlives the worker, so a restarted worker reuses it.
            if (directory == null)
                directory = new MediaDirectory();
            super.run();
        }
        
        @Override
        public boolean handleMessage(Message msg) {
            ImmutableMediaDirectory imdir = null;
            DirectoryTask task = (DirectoryTask) msg.obj;
            task.execute(this, directory);

            // rebuild the snapshot when the last pending request invalidated the directory
            if (pendingRequests == 1 && dirty) {
                directory.list("/", 32, null, null, null);
                if (pendingRequests == 1) {
                    MediaDirectory dir = directory;
                    HashSet<String> roots = new HashSet<String>();
                    TreeSet<String> paths = new TreeSet<String>();
                    MediaFile[] files = dir.list("/", 57, null, null, null);
                    for (MediaFile file : files) {
                        paths.add(file.path);
                    }

                    // collect storage roots
                    File externalStorage = Environment.getExternalStorageDirectory();
                    String parent = externalStorage.getParent();
                    // When parent is "/" or yields no roots, external storage itself becomes a
                    // root; a null parent adds nothing here.
                    if (parent != null && (parent.equals("/") || !dir.collectRoots(parent, paths, roots))) {
                        MediaDirectory.addRoot(externalStorage.getPath(), paths, roots);
                    }
                    // Skip locations already scanned as the parent to avoid collecting them twice.
                    if (!"/storage/emulated".equals(parent)) {
                        dir.collectRoots("/storage/emulated", paths, roots);
                    }
                    if (!"/storage".equals(parent)) {
                        dir.collectRoots("/storage", paths, roots);
                    }
                    if (!"/mnt".equals(parent)) {
                        dir.collectRoots("/mnt", paths, roots);
                    }
                    // Only user-enabled scan roots that exist as directories are added.
                    for (Map.Entry<String, Boolean> entry : Prefs.scanRoots().entrySet()) {
                        if (entry.getValue()) {
                            String path = entry.getKey();
                            if (Files.isDirectory(path)) {
                                MediaDirectory.addRoot(path, paths, roots);
                            }
                        }
                    }

                    // A request enqueued during the rebuild leaves dirty set, so the last one
                    // rebuilds.
                    if (pendingRequests == 1) {
                        dirty = false;
                        imdir = new ImmutableMediaDirectory(directory, roots);
                        directory.index = null;
                    }
                }
            }

            boolean finish = false;
            synchronized (MediaDirectoryCache.this) {
                // Only the task that brings the count to zero publishes the snapshot, notifies
                // listeners and schedules the idle check, all under the lock shared with enqueue.
                if (--pendingRequests == 0) {
                    if (imdir != null) {
                        cachedDirectory = imdir;
                        finish = true;
                        App.handler.post(notifyListeners);
                    }
                    App.handler.postDelayed(idleCheck, IDLE_MS);
                }
            }

            // The disk write happens outside the lock on the worker; failures are only logged and
            // the in-memory snapshot still stands.
            if (finish) {
                // serialization
                if (imdir.index != null) {
                    try {
                        imdir.serialize_native_(
                                Files.join(App.context.getCacheDir().getPath(), MDIR_CACHE_FN),
                                imdir.paths.toArray(),
                                imdir.index.entries.values().toArray()
                        );
                    }
                    catch (Throwable e) {
                        Log.e("MX.MediaDir.Immutable", "", e);
                    }
                }
            }
            
            return true;
        }
    }

    /* =======================================================================
     * Static
     * ======================================================================= */
    
    public static final String MDIR_CACHE_FN = "mdir";

    private static final String TAG = "MX.MediaDirService";
    private static final int IDLE_MS = 10000;   //10 sec.
}
