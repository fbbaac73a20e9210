/*
 * Wraps a ListCallback so that onListLoaded is re-posted to the main looper and reaches the
 * wrapped callback on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import unnamed.DownloadController.ListCallback;
import unnamed.DownloadManager.DownloadTask;

public final class MainThreadListListener implements ListCallback {
    final ListCallback listener;
    private Handler mHandler;

    public MainThreadListListener(ListCallback listCallback) {
        this.listener = listCallback;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onListLoaded(final List<DownloadTask> list) {
        this.mHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Runs later, with the same list object the caller passed.
                MainThreadListListener.this.listener.onListLoaded(list);
            }
        });
    }
}
