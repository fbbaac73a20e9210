package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class ActivityHelper {

    private static final String TAG = "ActivityHelper";

    /**
     * False once the activity is finishing or destroyed.
     */
    public static boolean isActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable e) {
        ErrorReporter.report(e);
    }

    /**
     * The package that installed this app, "" when none is recorded.
     */
    public static String getInstaller(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
