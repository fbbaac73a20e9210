/*
 * Passes reads through to an upstream source, reports each chunk to a byte listener, and calls
 * onComplete once when the stream ends after at least one byte was reported. To see the end
 * together with the last data, each read also reads one byte ahead into singleByte and hands it
 * out at the start of the next read. A failure upstream or in the listener sets a flag that stops
 * all further notifications.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class TransferTrackingDataSource implements DataSource {
    private boolean failed;
    private boolean hasPendingByte;
    private byte[] singleByte = new byte[1];
    private final DataSource upstream;
    private ByteListener listener;
    private long bytesTransferred;

    public interface ByteListener {
        void onBytes(byte[] bArr, int offset, int length) throws IOException;
        void onComplete();
    }

    public TransferTrackingDataSource(DataSource upstream, ByteListener listener) {
        this.upstream = upstream;
        this.listener = listener;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new RuntimeException("");
    }

    // Reads one byte ahead so that the end of the stream is noticed together with the last data.
    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int bytesRead;
            if (this.hasPendingByte) {
                this.hasPendingByte = false;
                // Example: with length 4096, the held byte goes to offset and upstream is asked
                // for 4095 more. If all 4095 arrive, the caller gets 4096 and another byte is read
                // ahead.
                buffer[offset] = this.singleByte[0];
                bytesRead = this.upstream.read(buffer, offset + 1, length - 1);
                // Only the new bytes are reported here; the held byte was reported when it was
                // read ahead.
                notifyBytes(buffer, offset + 1, bytesRead);
                if (bytesRead < 0) {
                    notifyEnd();
                    // The pending byte was still delivered.
                    bytesRead = 1;
                } else {
                    bytesRead++;

                    int pendingBytes = this.upstream.read(this.singleByte, 0, 1);
                    // The look-ahead byte is reported now, not when it is later handed to the
                    // caller.
                    notifyBytes(this.singleByte, 0, pendingBytes);
                    if (pendingBytes < 0) {
                        notifyEnd();
                    } else if (pendingBytes > 0) {
                        // A look-ahead that returns zero holds nothing, so the next read goes
                        // straight to upstream.
                        this.hasPendingByte = true;
                    }
                }
            } else {
                bytesRead = this.upstream.read(buffer, offset, length);
                notifyBytes(buffer, offset, bytesRead);
                if (bytesRead < 0) {
                    notifyEnd();
                } else {
                    int pendingBytes = this.upstream.read(this.singleByte, 0, 1);
                    notifyBytes(this.singleByte, 0, pendingBytes);
                    if (pendingBytes < 0) {
                        notifyEnd();
                    } else if (pendingBytes > 0) {
                        this.hasPendingByte = true;
                    }
                }
            }

            // Without a held byte, a negative count from upstream is returned unchanged as end of
            // stream.
            return bytesRead;
        } catch (Throwable th) {
            ErrorReporter.report(th);
            this.failed = true;
            throw th;
        }
    }

    private void notifyBytes(byte[] buffer, int offset, int length) {
        try {
            // bytesTransferred counts only bytes the listener accepted, so if the listener never
            // accepted a byte, onComplete is never called.
            if (length > 0 && !this.failed && this.listener != null) {
                this.listener.onBytes(buffer, offset, length);
                this.bytesTransferred += (long) length;
            }
        } catch (Throwable th) {
            ErrorReporter.report(th);
            this.failed = true;
        }
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final void close() throws IOException {
        // Any held look-ahead byte is discarded.
        this.hasPendingByte = false;
        this.upstream.close();
    }

    private void notifyEnd() {
        if (!(this.listener == null || this.failed || this.bytesTransferred < 1)) {
            try {
                this.listener.onComplete();
                // Dropping the listener makes completion fire at most once, even if upstream
                // reports its end again.
                this.listener = null;
            } catch (Exception e) {
                ErrorReporter.report(e);
                this.failed = true;
            }
        }
    }
}
