/*
 * Passes reads through to an upstream source, hands every chunk read to a progress listener, and
 * signals completion when the running byte count equals endPosition. A failure upstream or in the
 * listener sets a failed flag that stays set. It stops all further callbacks, but the caller still
 * receives data.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class ListenedDataSource implements DataSource {
    private long bytesRead;
    private boolean failed;
    private final long endPosition;
    private final ProgressListener listener;
    private final DataSource upstream;

    public interface ProgressListener {
        void onBytes(byte[] bArr, int offset, int length) throws IOException;
        void onComplete();
    }

    public ListenedDataSource(DataSource upstream, long endPosition, ProgressListener listener) {
        this.upstream = upstream;
        this.endPosition = endPosition;
        this.listener = listener;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new RuntimeException("");
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int bytesReadNow;
        try {
            bytesReadNow = this.upstream.read(buffer, offset, length);
        } catch (Throwable th2) {
            // An upstream exception marks the stream failed before it is rethrown, so the listener
            // hears of no later bytes.
            this.failed = true;
            throw th2;
        }
        if (bytesReadNow > 0) {
            this.bytesRead += (long) bytesReadNow;
        }
        if (!this.failed && bytesReadNow > 0) {
            try {
                if (this.listener != null) {
                    this.listener.onBytes(buffer, offset, bytesReadNow);
                }
            } catch (Throwable th) {
                // Listener errors are swallowed: the reader still gets its bytes, and only the
                // notifications stop.
                this.failed = true;
            }
        }
        // Example: with endPosition 1000, reads of 600 and then 400 fire onComplete on the second
        // read. A further read pushes the count past 1000, so it cannot fire again. An endPosition
        // of 0 never fires, because the count is at least 1 here.
        if (bytesReadNow > 0 && this.bytesRead == this.endPosition && !this.failed && this.listener != null) {
            try {
                this.listener.onComplete();
            } catch (Exception e) {
                ErrorReporter.report(e);
                this.failed = true;
            }
        }
        return bytesReadNow;
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final void close() throws IOException {
        this.upstream.close();
    }
}
