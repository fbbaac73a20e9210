/*
 * Holds process-wide cache switches and four shared DiskCache slots that start as null. Its
 * helpers hash a name to an MD5 hex key and place the playback cache under the external cache
 * directory.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class CacheConfig {
    public static boolean useSharedCache = true;
    public static DiskCache thumbCache = null;
    public static DiskCache subtitleCache = null;
    public static DiskCache playbackCache = null;
    public static DiskCache downloadCache = null;
    public static boolean useDiskCache = true;

    public static String hashKey(String name) {
        return Md5Hex.md5Hex(name);
    }

    public static File getPlaybackCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "playback-cache");
    }
}
