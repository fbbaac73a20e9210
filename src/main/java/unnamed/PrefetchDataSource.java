/*
 * Reads a stream of known length into a memory buffer on a background thread while the caller
 * reads from that buffer. The first read submits a PrefetchLoadTask to a shared pool. The task
 * fills buffer and advances bytesBuffered, while read copies from readPosition up to that mark,
 * waiting while nothing new has arrived. loadState coordinates close with the loader: 0 means
 * idle, 1 means the loader is inside upstream.read, and -1 means closed, so upstream is closed
 * only when no read is in flight.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PrefetchDataSource implements DataSource {
    /**
     * No core threads and a SynchronousQueue mean each submit runs at once on an idle or new
     * thread, and idle threads end after 60 seconds. Thread names are a counter followed by
     * AsyncDataSource.
     */
    static ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
        AtomicInteger counter = new AtomicInteger();

        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, String.valueOf(counter.getAndIncrement()) + "AsyncDataSource");
        }
    });
    volatile int bytesBuffered;
    volatile boolean closed;
    byte[] buffer;
    volatile Exception error;
    final long length;
    AtomicInteger loadState = new AtomicInteger(0);
    private volatile Future<?> loadFuture;
    volatile Thread loadThread;
    private volatile int readPosition;
    byte[] tempBuffer = new byte[8192];
    DataSource upstream;
    private Uri uri;

    public PrefetchDataSource(DataSource upstream, long length) {
        this.upstream = upstream;
        this.uri = upstream.getUri();
        this.length = length;
        // The whole stream lives in one array, so length must fit in an int for this size to be
        // right.
        this.buffer = new byte[((int) length)];
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new RuntimeException();
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.loadFuture == null) {
            this.loadFuture = EXECUTOR.submit(new PrefetchLoadTask(this));
        }
        // Once readPosition reaches length, every read returns -1.
        if (this.readPosition == this.length) {
            return -1;
        }
        int bytesToRead = this.bytesBuffered - this.readPosition;
        // Example: count 4096 with 1000 unread bytes buffered and an error set throws, rather than
        // returning the 1000 bytes.
        if (bytesToRead < count && this.error != null) {
            ErrorReporter.report(this.error);
            HttpClientUtils.rethrowUnchecked(this.error);
        }
        // Spins until the loader has buffered more data or has failed.
        while (bytesToRead == 0) {
            bytesToRead = this.bytesBuffered - this.readPosition;
            if (bytesToRead == 0 && this.error != null) {
                throw new IOException(this.error);
            }
            if (bytesToRead == 0) {
                android.os.SystemClock.sleep(1);
            }
        }
        if (bytesToRead > count) {
            // Example: with 5000 bytes available and count 4096, 4096 bytes are copied and
            // readPosition moves forward by 4096.
            bytesToRead = count;
        }
        System.arraycopy(this.buffer, this.readPosition, buffer, offset, bytesToRead);
        this.readPosition += bytesToRead;
        return bytesToRead;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() throws IOException {
        // Setting closed first stops the loader loop before its next iteration.
        this.closed = true;
        if (this.loadState.get() != -1) {
            Future<?> future = this.loadFuture;
            if (future != null) {
                future.cancel(true);
            }
            // Busy-waits until the loader is outside upstream.read (state 0), then claims -1 so
            // the loader's next compareAndSet fails and it returns. A second close sees -1 and
            // does nothing.
            while (!this.loadState.compareAndSet(0, -1)) {
            }
            this.upstream.close();
        }
    }
}
