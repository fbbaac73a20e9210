/*
 * Wraps a QueryCallback so that both its success and error results are posted to the main looper
 * and delivered to the wrapped callback on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import unnamed.DownloadController.QueryCallback;
import unnamed.DownloadManager.DownloadTask;

public final class MainThreadSetListener implements QueryCallback {
    final QueryCallback listener;
    private final Handler mHandler;

    public MainThreadSetListener(QueryCallback queryCallback) {
        this.listener = queryCallback;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onSuccess(final Set<DownloadTask> set) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadSetListener.this.listener.onSuccess(set);
            }
        });
    }

    @Override
    public final void onError(final Throwable th) {
        // Errors take the same path as results, so the wrapped callback receives neither of them
        // on the calling thread.
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                MainThreadSetListener.this.listener.onError(th);
            }
        });
    }
}
