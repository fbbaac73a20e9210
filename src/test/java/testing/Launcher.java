package testing;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import com.torvonex.videoplayer.ad.ActivityMediaList;
import com.torvonex.videoplayer.ad.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Prefs;

/**
 * Opens the launcher on a media root, as a user who set that root and made the privacy choice.
 */
public final class Launcher {

    /** Makes folders "Folder 1".."Folder n" under root holding counts[i] small video files each. */
    public static File mediaRoot(File root, int... counts) throws IOException {
        for (int i = 0; i < counts.length; i++) {
            File folder = new File(root, "Folder " + (i + 1));
            folder.mkdirs();
            for (int j = 1; j <= counts[i]; j++) {
                try (FileOutputStream out = new FileOutputStream(new File(folder, "clip" + j + ".mp4"))) {
                    out.write(new byte[1024 * j]);
                }
            }
        }
        return root;
    }

    /** Makes the app's user one who set the root and made the privacy choice. */
    public static void user(File root) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Prefs.KEY_SCAN_ROOTS, new JSONObject().put(root.getPath(), true).toString())
                .putInt("privacy_ad_consent", -1).commit();
    }

    /** Starts the launcher on the root and waits until its scan is shown. */
    public static ActivityController<ActivityMediaList> open(File root) throws Exception {
        user(root);
        ActivityController<ActivityMediaList> launcher = Robolectric.buildActivity(ActivityMediaList.class);
        // the system gives the shown window focus; Robolectric doesn't
        launcher.setup().windowFocusChanged(true);
        View progress = launcher.get().findViewById(R.id.progress);
        // the clock runs on: a full-screen ad that loads keeps the progress up for a second
        for (int i = 0; i < 150 && progress.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(View.GONE, progress.getVisibility());
        return launcher;
    }
}
