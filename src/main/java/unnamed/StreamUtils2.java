package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils2 {

    /**
     * Fills buffer from the stream.
     *
     * @throws EOFException when the stream ends first.
     */
    public static void readExactly(InputStream in, byte[] buffer) throws IOException {
        for (int read = 0; read < buffer.length; ) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0)
                throw new EOFException();
            read += n;
        }
    }
}
