/*
 * Null-tolerant helpers that stop work: they cancel an AsyncTask, cancel one or many ApiRequest
 * objects and call refresh() on Refreshable objects, skipping null entries.
 */
package unnamed;

import android.os.AsyncTask;

public final class AsyncTaskUtils {
  public static final void cancelTask(AsyncTask asyncTask) {
    // Tasks that are already cancelled are left alone, and cancel(true) allows the running thread
    // to be interrupted.
    if (asyncTask != null && !asyncTask.isCancelled()) {
      asyncTask.cancel(true);
    }
  }

  public static final void cancelTask(ApiRequest request) {
    if (request != null) {
      request.cancel();
    }
  }

  public static final void disposeAll(ApiRequest... requests) {
    for (ApiRequest req : requests) {
      if (req != null) req.cancel();
    }
  }

  public static final void releaseAll(Refreshable... refreshables) {
    for (int i = 0; i < refreshables.length; i++) {
      Refreshable restorable = refreshables[i];
      if (restorable != null) restorable.refresh();
    }
  }
}
