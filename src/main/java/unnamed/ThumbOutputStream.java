package unnamed;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a thumbnail file: the thumbnail format's version as a 4-byte int, then the image.
 */
public final class ThumbOutputStream extends FilterOutputStream {
    public ThumbOutputStream(OutputStream out, int version) throws IOException {
        super(out);
        new DataOutputStream(out).writeInt(version);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }
}
