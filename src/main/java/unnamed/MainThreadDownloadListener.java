/*
 * Wraps a DownloadListener so that each of its four callbacks, from whatever thread it is called,
 * is re-posted to the main looper and delivered to the wrapped listener there. The calls return at
 * once, and delivery happens later on the UI thread in the order the calls were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import unnamed.DownloadController.DownloadListener;
import unnamed.DownloadManager.DownloadTask;
import unnamed.DownloadManager.FeedTask;

public final class MainThreadDownloadListener implements DownloadListener {
    final DownloadListener listener;
    private Handler mHandler;

    public MainThreadDownloadListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
        // The handler is bound to the main looper rather than the current thread's looper, so this
        // wrapper can be built on a background thread.
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onItemsChanged(final Set<DownloadTask> set) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The captured arguments are the same objects the caller passed, so any changes
                // made to the set before this runs are visible to the listener.
                MainThreadDownloadListener.this.listener.onItemsChanged(set);
            }
        });
    }

    @Override
    public final void onTaskUpdated(final FeedTask feedTask, final Object obj) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadDownloadListener.this.listener.onTaskUpdated(feedTask, obj);
            }
        });
    }

    @Override
    public final void onItemUpdated(final DownloadTask downloadTask, final Object obj) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadDownloadListener.this.listener.onItemUpdated(downloadTask, obj);
            }
        });
    }

    @Override
    public final void onItemFailed(final DownloadTask downloadTask, final Throwable th, final Object obj) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadDownloadListener.this.listener.onItemFailed(downloadTask, th, obj);
            }
        });
    }
}
