package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Removes watch history records from the local store in the background (SetUpdateTask) and reports
 * on the main thread.
 */
public final class FeedSetUpdater {

    public interface Callback {
        void onUpdated(Set set);

        void onFailed();
    }

    public static void remove(Set<String> ids, Callback callback) {
        new SetUpdateTask(ids, new Handler(Looper.getMainLooper()), callback).execute();
    }
}
