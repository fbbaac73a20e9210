/*
 * Defers opening the upstream source with a preset DataSpec until the first read, and closes
 * upstream only if that open happened. open() itself always throws, so callers go straight to
 * read.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class LazyOpenDataSource implements DataSource {
    private boolean opened;
    private final DataSpec dataSpec;
    private final DataSource upstream;

    public LazyOpenDataSource(DataSource upstream, DataSpec dataSpec) {
        this.upstream = upstream;
        this.dataSpec = dataSpec;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new RuntimeException("not supported");
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (!this.opened) {
            // If open throws, opened stays false and the next read retries the open.
            this.upstream.open(this.dataSpec);
            this.opened = true;
        }
        return this.upstream.read(buffer, offset, length);
    }

    @Override
    public final Uri getUri() {
        return this.dataSpec.uri;
    }

    @Override
    public final void close() throws IOException {
        if (this.opened) {
            // The flag is cleared first, so a second close does nothing and a read after close
            // reopens upstream.
            this.opened = false;
            this.upstream.close();
        }
    }
}
