package unnamed;

import android.content.SharedPreferences;

import java.io.File;

/**
 * The settings the player reads, loaded from the app's preferences (PreferenceStore keeps them
 * current).
 */
public final class AppSettings {

    /** The charset subtitle files are read in; null to detect it from each file. */
    public static String subtitleCharset;

    /** The folder the user keeps subtitle files in; null when none is set. */
    public static File subtitleFolder;

    static void load(SharedPreferences prefs) {
        subtitleCharset = prefs.getString("subtitle_charset", null);
        String folder = prefs.getString("subtitle_folder", null);
        subtitleFolder = folder == null ? null : new File(folder);
    }
}
