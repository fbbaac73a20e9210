/*
 * Static helpers for an app: executor tuning, menu and context lookups, storage paths, intent
 * building and dumping, system service access, brightness limits and a staged quit. Quitting sets
 * a flag and finishes every tracked activity. A main-looper QuitHandler then checks once a second
 * until ActivityTracker holds no activities, and only then calls terminate. Terminate may schedule
 * a relaunch intent, kills the package's background processes when permitted, and exits the
 * process. Several native methods are declared here as well; their behaviour is implemented
 * outside Java.
 */
package com.torvonex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BundleDumper;

public final class Apps  {

    /**
     * Bound to the main looper whatever thread creates it, so finishing activities and terminating
     * both happen on the main thread. A message with what 0 carries the optional relaunch intent
     * in obj.
     */
    static final class QuitHandler extends Handler {
        private final Context context;

        QuitHandler(final Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public final void handleMessage (final Message msg) {
            if (msg.what == 0) {
                // ActivityTracker.activities is keyed by live activities; an empty map means every
                // activity has finished.
                if (ActivityTracker.activities.size() == 0)
                    terminate(context, (Intent)msg.obj);
                else {
                    for (final Activity a : ActivityTracker.activities.keySet())
                        a.finish();
                    // Reposts the same intent one second later; activities still alive are asked
                    // to finish again on each pass until the map is empty.
                    sendMessageDelayed(obtainMessage(0, msg.obj), 1000);
                }
            }
            else
                super.handleMessage(msg);
        }
    }

    /**
     * Lets even core threads die after one idle second, so an idle ThreadPoolExecutor shrinks to
     * zero threads. Executors of any other type are left unchanged.
     */
    public static void configureThreadPool (final Executor executor) {
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor)executor).setKeepAliveTime(1, TimeUnit.SECONDS);
            ((ThreadPoolExecutor)executor).allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Overwrites the private capacity field of the pool's queue with 512 through reflection. A
     * non-ThreadPoolExecutor throws ClassCastException, a queue that is not a LinkedBlockingQueue
     * makes field.set throw IllegalArgumentException, and a runtime without that field throws
     * NoSuchFieldException.
     */
    public static void raiseQueueCapacity (final Executor executor)
            throws IllegalAccessException, NoSuchFieldException {
        final BlockingQueue<Runnable> taskQueue = ((ThreadPoolExecutor)executor).getQueue();
        final Field field = LinkedBlockingQueue.class.getDeclaredField("capacity");
        field.setAccessible(true);
        field.set(taskQueue, 512);
    }

    /**
     * A null menu or a missing item id is ignored silently.
     */
    public static void setMenuItemVisible (final Menu menu, final int id, final boolean visible) {
        if (menu != null) {
            final MenuItem item = menu.findItem(id);
            if (item != null) item.setVisible(visible);
        }
    }

    public native static double blossom(final double x);

    /**
     * Builds external storage root plus /Android/data/ plus the package name; the directory is
     * neither checked nor created.
     */
    @SuppressWarnings("deprecation")
    public static File getAppDataDir (final Context context) {
        return new File(
                Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName());
    }

    /**
     * Tries three bases in order, with any exception dropping to the next. First is the context's
     * external cache dir; a null dir throws inside the try and falls through. Next is
     * Android/data/<package>/cache under the external storage root, and last a fixed /sdcard path.
     * With subdir "img" the result ends in /cache/img in every case.
     */
    @SuppressWarnings("deprecation")
    public static String getExternalCachePath (final Context context, final String subdir) {
        try {
            final File base = context.getExternalCacheDir();
            return new File(base.getPath(), subdir).getPath();
        }
        catch (Exception e) {}

        try {
            final File base = new File(Environment.getExternalStorageDirectory().getPath(),
                    "Android/data/" + context.getPackageName() + "/cache");
            return new File(base, subdir).getPath();
        }
        catch (Exception e) {}

        final File base = new File("/sdcard/Android/data/" + context.getPackageName() + "/cache");
        return new File(base, subdir).getPath();
    }

    /**
     * Starts from cls's superclass, so a class is never counted as a subclass of itself. Returns
     * false once the chain runs past Object to null.
     */
    private static boolean isSubclassOf (final Class<?> superclass, Class<?> cls) {
        while (cls != null) {
            cls = cls.getSuperclass();
            if (superclass.equals(cls))
                return true;
        }
        return false;
    }

    /**
     * Scans the package's declared activities in manifest order and skips aliases, those with
     * targetActivity set. It loads each by name and returns the first class equal to or extending
     * activity_class. Classes that fail to load are skipped; if nothing matches, a
     * ClassNotFoundException is thrown.
     */
    public static Class<?> findActivityClass (final Context context, final Class<?> activity_class)
            throws PackageManager.NameNotFoundException, ClassNotFoundException {
        final PackageInfo pi = context.getPackageManager().getPackageInfo(
            context.getPackageName(),
            PackageManager.GET_ACTIVITIES
        );
        if (pi.activities != null) {
            final ClassLoader classLoader = Apps.class.getClassLoader();
            for (final ActivityInfo ai : pi.activities)
                if (ai.targetActivity == null) {
                    try {
                        final Class<?> cls = classLoader.loadClass(ai.name);
                        if (cls.equals(activity_class)
                         || isSubclassOf(activity_class, cls))
                            return cls;
                    }
                    catch (ClassNotFoundException e) {}
                }
        }
        throw new ClassNotFoundException();
    }

    private static native void set (
            Object wm, Object view, Object params, int flags );

    /**
     * Passes the window manager, view and params to the native set together with the bitwise
     * complement of flags_to_clear.
     */
    public static void removeWindowView (
            final WindowManager wm, final View view,
            final WindowManager.LayoutParams params, final int flags_to_clear ) {
        set(wm, view, params, ~flags_to_clear);
    }

    public static native long ss_ctor (int fd, long size);

    public static native void ss_dtor (long sm);

    public static native void ss_e (
            long sm, byte[] plainText, int textOffset, int textSize, byte[] cipherText );

    public static native int ss_e (long sm, int value);

    public static native void ss_d (
            long sm, byte[] cipherText, int textSize, byte[] plainText, int textOffset );

    public static native int ss_d (long sm, int encoded);

    public static native byte[] getSD (int index);

    private static native int getSystemTime();

    private static native int set(int flags);

    private static native boolean get();

    private static native void pv(long h);

    private static native long pw();

    private static native boolean is(byte[] sd);

    private static native long get(int i);

    private static native void put(int i);

    private static native void is(int i);

    /**
     * Private and only ever assigned true, by quit, so once a quit has begun it reports true for
     * the rest of the process.
     */
    private static boolean quitting;

    public static boolean isQuitting() {
        return quitting;
    }

    public static void quit (final Context context) {
        quit(context, null);
    }

    /**
     * Activities are finished at once; the handler's first check comes one second later. A null
     * intent means exit without relaunch.
     */
    public static void quit (final Context context, final Intent intent) {
        Log.d("MX.Apps", "Quitting");
        quitting = true;
        for (final Activity a : ActivityTracker.activities.keySet())
            a.finish();
        final Handler h = new QuitHandler(context);
        h.sendMessageDelayed(h.obtainMessage(0, intent), 1000);
    }

    /**
     * Order matters: the relaunch alarm is registered with the system before System.exit, so it
     * can still fire after this process is gone. NEW_TASK and CLEAR_TASK let the pending activity
     * start from outside an activity into a fresh task. The permission is checked first because
     * killBackgroundProcesses requires it.
     */
    @SuppressLint("NewApi")
    public static void terminate (final Context context, final Intent intent) {
        Log.d("MX.Apps", "Terminate");

        // Schedule the intent to be launched shortly after the process exits.
        if (intent != null) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            final AlarmManager alarm = (AlarmManager)getSystemServiceSafe(context, Context.ALARM_SERVICE);
            if (alarm != null) {
                // Wall-clock time 100 ms from now; RTC does not wake a sleeping device.
                final long at = System.currentTimeMillis() + 100;
                alarm.set(
                    AlarmManager.RTC,
                    at,
                    PendingIntent.getActivity(context, 0, intent, 0)
                );
            }
        }

        // Kill the background processes of this package if permitted.
        if (context.checkPermission(
                "android.permission.KILL_BACKGROUND_PROCESSES",
                android.os.Process.myPid(),
                android.os.Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED) {
            final ActivityManager am = (ActivityManager)getSystemServiceSafe(context, Context.ACTIVITY_SERVICE);
            if (am != null) {
                am.killBackgroundProcesses(context.getPackageName());
            }
        }

        System.runFinalization();
        System.gc();
        System.exit(0);
    }

    /**
     * Builds the same main action plus launcher category intent that a home screen uses to start
     * cn.
     */
    public static Intent createLauncherIntent (final ComponentName cn) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(cn);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }

    /**
     * Requires MXApplication.instance to be set already, or this throws NullPointerException.
     */
    public static String getNativeLibraryDir() {
        return MXApplication.instance.getApplicationInfo().nativeLibraryDir;
    }

    /**
     * mapLibraryName turns a bare name into the platform file name, for example foo into libfoo.so
     * on Android. System.load needs the absolute path built here.
     */
    public static void loadNativeLibrary (final String lib_dir, final String name) {
        System.load(new File(
                lib_dir, System.mapLibraryName(name)
        ).getAbsolutePath());
    }

    /**
     * Keeps the last four decimal digits, so 1234567 gives 4567. Java's % keeps the sign of the
     * dividend, so -12345 gives -2345.
     */
    public static int toShortCode (final int value) {
        return value % 10000;
    }

    /**
     * Peels ContextWrapper layers through getBaseContext until it reaches an instance of cls or a
     * context that is not a wrapper. Returns null when no such activity is in the chain, as with
     * an application context.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T findActivity (final Context context, final Class<T> cls) {
        Context result = context;
        while (!cls.isInstance(result) && (result instanceof ContextWrapper)) {
            result = ((ContextWrapper)result).getBaseContext();
        }
        if (cls.isInstance(result)) {
            return (T)result;
        }
        else {
            return null;
        }
    }

    public static Activity getHostActivity (final Context context) {
        return findActivity(context, Activity.class);
    }

    /**
     * Returns null when the extra is absent. arraycopy throws ArrayStoreException if any element
     * is not a Uri.
     */
    public static Uri[] getUriArrayExtra (final Intent intent, final String name) {
        Uri[] uris = null;
        final Parcelable[] parcels = intent.getParcelableArrayExtra(name);
        if (parcels != null) {
            uris = new Uri[parcels.length];
            System.arraycopy(parcels, 0, uris, 0, parcels.length);
        }
        return uris;
    }

    /**
     * For debugging.
     *
     * @param tag
     * @param origin origin of the intent
     * @param event event such as received, prepared, etc.
     * @param intent
     * @param savedState state bundle if any
     */
    public static void dumpIntent (
        final String tag,
        final Object origin,
        final String event,
        final Intent intent,
        final Bundle savedState) {
        // Each main intent field is logged as its own verbose line under tag/Dump. All extras,
        // then all saved-state entries, are numbered from 1 and logged as one multi-line message
        // each, with values formatted by BundleDumper at depth 3.
        final StringBuilder s = new StringBuilder();
        final String dumpTag = tag + "/Dump";
        s.append(event).append(" (").append(origin).append(')');
        Log.v(dumpTag, s.toString());
        s.setLength(0); s.append("* data=").append(intent.getData());
        Log.v(dumpTag, s.toString());
        s.setLength(0); s.append("* type=").append(intent.getType());
        Log.v(dumpTag, s.toString());
        s.setLength(0); s.append("* Package=").append(intent.getPackage());
        Log.v(dumpTag, s.toString());
        s.setLength(0); s.append("* Component=").append(intent.getComponent());
        Log.v(dumpTag, s.toString());
        s.setLength(0); s.append("* Flags=").append(intent.getFlags());
        Log.v(dumpTag, s.toString());
        Bundle extras = intent.getExtras();
        // A missing or empty extras bundle produces no extras section.
        if (extras != null && extras.size() > 0) {
            s.setLength(0);
            s.append("    << Extra >>\n");
            int i = 0;
            for (final String key : extras.keySet()) {
                s.append(' ');
                s.append(++i);
                s.append(") ").append(key).append('=');
                BundleDumper.dump(s, extras.get(key), 3);
                s.append('\n');
            }
            Log.v(dumpTag, s.toString());
        }
        if (savedState != null) {
            s.setLength(0);
            s.append("    << Saved >>\n");
            int i = 0;
            for (final String key : savedState.keySet()) {
                s.append(' ');
                s.append(++i);
                s.append(") ").append(key).append('=');
                BundleDumper.dump(s, savedState.get(key), 3);
                s.append('\n');
            }
            Log.v(dumpTag, s.toString());
        }
    }

    /**
     * Any Throwable is logged and null returned instead, so callers must null-check the result, as
     * terminate does.
     */
    public static Object getSystemServiceSafe (
            final Context context, final String name)
    {
        Object result = null;
        try {
            result = context.getSystemService(name);
        }
        catch (Throwable t) {
            Log.e("MX.Apps", "", t);
        }
        return result;
    }

    public static Object getSystemService (final String name) {
        return getSystemServiceSafe(MXApplication.instance, name);
    }

    /**
     * Divides the system's minimum brightness setting by its maximum: 10 and 255 give about 0.039.
     * When the minimum is missing, meaning 0, or the maximum is not above it, the ratio is 0.05.
     */
    public static double getBrightnessRatio () {
        final int min = getMinBrightness();
        final int max = getMaxBrightness();
        return min > 0 && max > min ? (double)min / max : 5 / 100.;
    }

    /**
     * Tries the settings-minimum resource, then the dim resource. getIdentifier returns 0 when a
     * name is not found, and any failure yields 0.
     */
    private static int getMinBrightness() {
        try {
            final Resources res = Resources.getSystem();
            int id = res.getIdentifier(
                    "config_screenBrightnessSettingMinimum",
                    "integer", "android");
            if (id == 0) {
                id = res.getIdentifier(
                        "config_screenBrightnessDim",
                        "integer", "android");
            }
            if (id != 0) {
                try {
                    return res.getInteger(id);
                }
                catch (Resources.NotFoundException e) {
                }
            }
        }
        catch (Exception e) {
        }
        return 0;
    }

    /**
     * Falls back to 255 when the resource is missing or unreadable.
     */
    private static int getMaxBrightness()
    {
        try {
            final Resources res = Resources.getSystem();
            final int id = res.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (id != 0) {
                try {
                    return res.getInteger(id);
                }
                catch (Resources.NotFoundException e) {
                }
            }
        }
        catch (Exception e) {
        }
        return 255;
    }

}
