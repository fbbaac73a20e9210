/*
 * Writes and reads a fixed 48-byte header: position and length as big-endian longs, then a 32-byte
 * payload. Writing always emits the 32-byte default payload, while reading fills a fresh 32-byte
 * array from the file. Both methods turn any failure, IOException and EOFException included, into
 * an undeclared throw through rethrow.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class RangeHeader {
    private static final byte[] EMPTY_PAYLOAD = new byte[32];
    public final long length;
    private byte[] payload = EMPTY_PAYLOAD;
    public final long position;

    private RangeHeader(long position, long length) {
        this.position = position;
        this.length = length;
    }

    public static void write(OutputStream outputStream, long position, long length) {
        try {
            RangeHeader rangeInfo = new RangeHeader(position, length);
            // The caller's stream is left open; closing or flushing it is the caller's job.
            DataOutputStream dataStream = new DataOutputStream(outputStream);
            dataStream.writeLong(rangeInfo.position);
            dataStream.writeLong(rangeInfo.length);
            dataStream.write(rangeInfo.payload, 0, rangeInfo.payload.length);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static RangeHeader read(File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                DataInputStream dis = new DataInputStream(fis);
                // Reads position, then length, in the order write used; a file shorter than 48
                // bytes ends in EOFException.
                RangeHeader info = new RangeHeader(dis.readLong(), dis.readLong());
                dis.readFully(info.payload = new byte[32]);
                // The file stream is closed both on success and before a failure propagates.
                HttpClientUtils.closeQuietly(fis);
                return info;
            } catch (Throwable th) {
                Throwable th2 = th;

                HttpClientUtils.closeQuietly(fis);
                throw th2;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast lets a checked exception escape, and the RuntimeException return type
        // lets callers write throw rethrow(t).
        throw (T) t;
    }
}
