package com.torvonex.videoplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.LruCache;

import com.torvonex.media.directory.ImmutableMediaDirectory;
import com.torvonex.media.directory.MediaFile;

import unnamed.MediaDirectoryCache;
import unnamed.ThumbDrawable;

/**
 * What the app sets up at start for the local media list: the media directory, its provider and
 * the thumbnail cache.
 */
public final class L {

    public static App instance;

    public static MediaDirectoryCache directoryCache;

    public static DirectoryProvider directoryProvider;

    public static ThumbCache thumbCache;

    public interface DirectoryProvider {
        ImmutableMediaDirectory getImmutableDirectory();
    }

    /**
     * Shaped thumbnails by media uri, bounded by their bitmaps' size.
     */
    public static final class ThumbCache extends LruCache<Uri, ThumbDrawable> {
        public ThumbCache(int maxBytes) {
            super(maxBytes);
        }

        public void put(Uri uri, ThumbDrawable thumb, MediaFile file) {
            put(uri, thumb);
        }

        @Override
        protected int sizeOf(Uri uri, ThumbDrawable thumb) {
            Bitmap bitmap = thumb.getBitmap();
            return bitmap == null ? 1 : bitmap.getByteCount();
        }
    }

    public static final class CpuInfo {
        /** The CPU family the native codec is built for: the primary ABI. */
        public final String family;

        CpuInfo(String family) {
            this.family = family;
        }
    }

    public static CpuInfo getCpuInfo() {
        return Build.SUPPORTED_ABIS.length == 0 ? null : new CpuInfo(Build.SUPPORTED_ABIS[0]);
    }

    /**
     * Marks the directory part that follows a name.
     */
    public static CharacterStyle getDirectoryNameSpan() {
        return new ForegroundColorSpan(Color.GRAY);
    }
}
