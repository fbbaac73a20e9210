/*
 * Deletes the given set of history records on an AsyncTask thread, then reports on the handler's
 * thread. On success it calls onUpdated, followed by a FeedSelectionEvent for the same set; on any
 * exception it calls onFailed.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.Set;

public final class SetUpdateTask extends AsyncTask<Void,Void,Void> {
    final Set set; // 用于删除的记录
    final Handler handler;
    final FeedSetUpdater.Callback callback;

    public SetUpdateTask(Set set, Handler handler, FeedSetUpdater.Callback callback) {
        this.set = set;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            HistoryRepository.getInstance();
            HistoryRepository.removeVideoHistory(set);
            // The removal runs even without a handler or callback; only the report is skipped.
            if (handler != null && callback != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUpdated(set);
                        FeedSelectionEvent.of(set).post(); //发消息通知删除历史记录
                    }
                });
        } catch (Exception e) {
            if (handler != null && callback != null)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed();
                    }
                });
        }
        return null;
    }
}
