/*
 * Background loop that fills a PrefetchDataSource's buffer from its upstream in 8192-byte chunks
 * until it is closed, interrupted, fails or reaches the end of the stream. Any failure is stored
 * in the source's error field, where the reader picks it up.
 */
package unnamed;

import java.io.IOException;

final class PrefetchLoadTask implements Runnable {
    final PrefetchDataSource outer;

    PrefetchLoadTask(PrefetchDataSource outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        int readCount;
        this.outer.loadThread = Thread.currentThread();
        while (!this.outer.closed) {
            try {
                if (Thread.interrupted()) {
                    this.outer.error = new IOException("closed");
                    ErrorReporter.report(this.outer.error);
                    return;
                } else if (this.outer.loadState.compareAndSet(0, 1)) {
                    try {
                        readCount = this.outer.upstream.read(this.outer.tempBuffer, 0, 8192);
                    } finally {
                        // Restored in finally, so close can proceed even when the read throws.
                        this.outer.loadState.compareAndSet(1, 0);
                    }
                    if (readCount != -1) {
                        if (readCount > 0) {
                            // Bytes are copied before bytesBuffered grows, so the reader never
                            // sees a count that covers bytes not yet written.
                            System.arraycopy(this.outer.tempBuffer, 0, this.outer.buffer, this.outer.bytesBuffered, readCount);
                            PrefetchDataSource prefetchDataSource = this.outer;
                            prefetchDataSource.bytesBuffered = readCount + prefetchDataSource.bytesBuffered;
                        }
                    } else {
                        // An upstream that ends early leaves the reader an error, not a wait.
                        if (this.outer.bytesBuffered < this.outer.length) {
                            this.outer.error = new java.io.EOFException();
                        }
                        return;
                    }
                } else {
                    return;
                }
            } catch (Exception e) {
                this.outer.error = e;
                ErrorReporter.report(e);
                return;
            }
        }
    }
}
