/*
 * Keeps thumbnails as files in the external cache folder named "image". Each file is named from a
 * version, the media size and the duration. store writes a JPEG through a versioned wrapper
 * stream, creating the folder and retrying once if the first open fails. load reads the file back
 * through the matching wrapper and, if that gives no bitmap, decodes the plain file instead. Most
 * I/O failures are logged and turned into no file or a null bitmap, not thrown.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torvonex.app.Apps;
import com.torvonex.io.Files;
import com.torvonex.media.directory.MediaFile;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * For storing and loading thumbnails in / from mobile device. Stores thumbnails to cache directory.
 */
public final class ThumbStorage {
    /**
     * Default options for thumbnail loading.
     */
    static final BitmapFactory.Options options = null;

    /*
     * Cached image folder.
     */
    public final String directory;

    public ThumbStorage(Context context) {
        directory = Apps.getExternalCachePath(context, "image");
    }

    /**
     * Clear the store directory.
     */
    public final void clearDirectory() {
        // Deletes each file the folder walk reports.
        Files.forEachFile(directory, new FileVisitor() {
            @Override
            public final void visit(String path) {
                Files.delete(path);
            }
        });
    }

    /**
     * Stores thumbnail to cache directory with supplied name.
     */
    public final void store(int version, MediaFile mediaFile, Bitmap bitmap) {
        final String path = buildFilePath(version, mediaFile);
        try {
            try {
                writeBitmap(version, path, bitmap);
            } catch (FileNotFoundException e) {
                if (Files.mkdirs(directory)) {
                    writeBitmap(version, path, bitmap);
                }
            }
        } catch (IOException e) {
            Log.e("MX.ThumbStorage", "", e);
        }
    }

    /**
     * The wrapper is closed before the file stream, and both are closed even if compression fails.
     */
    private static void writeBitmap(int version, final String path, Bitmap bitmap) throws IOException {
        FileOutputStream file = new FileOutputStream(path);
        try {
            ThumbOutputStream output = new ThumbOutputStream(file, version);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } finally {
                output.close();
            }
        } finally {
            file.close();
        }
    }

    public static Bitmap load(String path, int version) {
        if (!(Files.exists(path))) {
            return null;
        }
        try {
            Bitmap bitmap;
            FileInputStream file = new FileInputStream(path);
            try {
                // The version given here must match the one used in store for the wrapper to read
                // the file back.
                InputStream input = new ThumbInputStream(file, version);
                try {
                    bitmap = BitmapFactory.decodeStream(input, null, options);
                } finally {
                    input.close();
                }
            } finally {
                file.close();
            }
            // A null result from the wrapped read leads to a second decode of the raw file.
            if (bitmap != null) {
                return bitmap;
            }
            // try again reading the file without the wrapping stream
            FileInputStream plain = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(plain, null, options);
            } finally {
                plain.close();
            }
        } catch (Throwable e) {
            Log.e("MX.ThumbStorage", "Can't load cached thumb from " + path, e);
            return null;
        }
    }

    /**
     * Builds the cache file path from the given key values.
     *
     * @see #buildFilePath(int, com.torvonex.media.directory.MediaFile)
     */
    public final String buildCacheName(int version, long size, long duration) {
        // Version 3, size 1024 and duration 5000 give the name "3+1024+5000" inside the cache
        // folder, so a change in any of them misses older files.
        StringBuilder b = new StringBuilder();
        b.append(version).append('+').append(size).append('+').append(duration);
        return Files.join(directory, b.toString());
    }

    /**
     * @param version    passed on to the cache name
     * @param mediaFile  target image
     *
     * @see #buildCacheName(int, long, long)
     */
    public final String buildFilePath(int version, MediaFile mediaFile) {
        return buildCacheName(version, mediaFile.size(), mediaFile.duration());
    }
}
