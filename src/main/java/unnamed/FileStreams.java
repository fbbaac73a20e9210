/*
 * Small helpers: open gives a plain FileInputStream, throwing FileNotFoundException for a missing
 * file, and wrap puts any stream inside a CacheStream.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens cache files for reading.
 */
public final class FileStreams {

    public static InputStream open(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static CacheStream wrap(InputStream in) {
        return new CacheStream(in);
    }
}
