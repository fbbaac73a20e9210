package unnamed;

import android.net.Uri;

public final class UriUtils {

    /**
     * The last segment of the uri's path, such as "a.srt" of "file:///sdcard/a.srt"; null when the
     * path is empty.
     */
    public static String getFileName(Uri uri) {
        return uri.getLastPathSegment();
    }
}
