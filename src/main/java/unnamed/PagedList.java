/*
 * Runs each page fetch on AsyncTask's thread pool and hands the result back on the main thread,
 * where it is parsed and applied through applyLoaded. Only the latest task is kept; cancel
 * interrupts it and drops the reference. The clear flag given to fetchPage and parsePage is
 * isLoading() at that moment, true only for a reload.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * Paged (infinite scroll aka endless) list.
 *
 * @param <T> raw page data.
 * @param <D> parsed data.
 */
public abstract class PagedList<T, D> extends ObservableList<D> {

    public PagedList() {
        super();
    }

    public PagedList(List<D> array) {
        super(array);
    }

    private AsyncTask<Void, Void, Pair<T, Throwable>> task;

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Hook for subclasses to adjust a parsed page before it reaches applyLoaded.
     */
    protected void applyPage(List<D> page) {
        applyLoaded(page);
    }

    @Override
    protected final void startFetch() {
        task = new AsyncTask<Void, Void, Pair<T, Throwable>>() {

            @Override
            protected final Pair<T, Throwable> doInBackground(Void... params) {
                return loadInBackground();
            }

            @Override
            protected final void onPostExecute(Pair<T, Throwable> result) {
                // A null page counts as failure, so a fetchPage that returns null reports
                // onLoadError with a null Throwable. Exceptions thrown by parsePage are not caught
                // here.
                if (result.first == null)
                    onLoadError(result.second);
                else
                    applyPage(parsePage(result.first, isLoading()));
            }

            private Pair<T, Throwable> loadInBackground() {
                try {
                    return new Pair<>(fetchPage(isLoading()), null);
                } catch (Throwable e) {
                    return new Pair<>(null, e);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract T fetchPage(boolean clear) throws IOException, JSONException;
    public abstract List<D> parsePage(T page, boolean clear);
}
