/*
 * Looks a name up in the primary cache and asks the fallback only when the primary returns null or
 * an empty path. Temp paths and commits always go to the primary, so this class never writes to
 * the fallback.
 */
package unnamed;

import android.text.TextUtils;

public final class ChainedDiskCache implements DiskCache {
    private final DiskCache fallback;
    private final DiskCache primary;

    /**
     * The first argument is the fallback and the second the primary, the reverse of lookup order.
     */
    public ChainedDiskCache(DiskCache fallback, DiskCache primary) {
        this.fallback = fallback;
        this.primary = primary;
    }

    @Override
    public final String getFilePath(String name) {
        String path = primary.getFilePath(name);
        if (TextUtils.isEmpty(path)) {
            path = fallback.getFilePath(name);
        }
        TextUtils.isEmpty(path);
        return path;
    }

    @Override
    public final void commit(String tempFilePath) {
        primary.commit(tempFilePath);
    }

    @Override
    public final String getTempPath(String filePath) {
        return primary.getTempPath(filePath);
    }
}
