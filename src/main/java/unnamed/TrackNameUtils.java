package unnamed;

import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

/**
 * The name a track is listed under: its label, else its language, else its size or sound, else
 * its codec.
 */
public final class TrackNameUtils {
    private TrackNameUtils() {
    }

    public static String getTrackName(Format format) {
        if (!TextUtils.isEmpty(format.label)) {
            return format.label;
        }
        if (!TextUtils.isEmpty(format.language) && !"und".equals(format.language)) {
            return new Locale(format.language).getDisplayLanguage();
        }
        if (format.width > 0 && format.height > 0) {
            return format.width + "x" + format.height;
        }
        if (format.sampleRate > 0) {
            return format.channelCount + "ch, " + format.sampleRate + " Hz";
        }
        return String.valueOf(format.sampleMimeType);
    }
}
