package unnamed;

import android.util.Log;

/**
 * Where the app reports a failure it recovers from: the throwable is logged with its stack.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void report(Throwable e) {
        Log.w(TAG, Log.getStackTraceString(e));
    }
}
