package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the image of a thumbnail file that {@link ThumbOutputStream} wrote; a file of another
 * version, or one without the header, reads as empty.
 */
public final class ThumbInputStream extends FilterInputStream {
    private final boolean matches;

    public ThumbInputStream(InputStream in, int version) throws IOException {
        super(in);
        boolean matches;
        try {
            matches = new DataInputStream(in).readInt() == version;
        } catch (EOFException e) {
            matches = false;
        }
        this.matches = matches;
    }

    @Override
    public int read() throws IOException {
        return matches ? in.read() : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return matches ? in.read(b, off, len) : -1;
    }

    @Override
    public long skip(long n) throws IOException {
        return matches ? in.skip(n) : 0;
    }

    @Override
    public int available() throws IOException {
        return matches ? in.available() : 0;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
