/*
 * Reads a wrapped input stream to its end into one byte array; being Closeable, the stream is
 * closed only when close is called, not by readBytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A cache file opened for reading whole.
 */
public final class CacheStream implements Closeable {

    private final InputStream in;

    CacheStream(InputStream in) {
        this.in = in;
    }

    public byte[] readBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The loop stops when read returns -1 at the end of the stream, and each pass copies only
        // the n bytes just read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
