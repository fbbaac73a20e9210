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

    /** Whether the local player reports the audio codec of files the device player can't decode. */
    public static boolean trackAudioCodec = true;

    static void load(SharedPreferences prefs) {
        trackAudioCodec = prefs.getBoolean("track_audio_codec", true);
        subtitleCharset = prefs.getString("subtitle_charset", null);
        String folder = prefs.getString("subtitle_folder", null);
        subtitleFolder = folder == null ? null : new File(folder);
    }
}
