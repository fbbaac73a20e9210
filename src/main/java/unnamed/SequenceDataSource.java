/*
 * Joins two already opened sources into one stream: reads come from the first until it returns a
 * negative count, then from the second for good. open() always throws, and getUri reports the
 * preset DataSpec's uri rather than that of either source.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class SequenceDataSource implements DataSource {
    private final DataSpec dataSpec;
    private DataSource first;
    private DataSource second;
    private boolean useSecond;

    public SequenceDataSource(DataSpec dataSpec, DataSource first, DataSource second) {
        this.dataSpec = dataSpec;
        this.first = first;
        this.second = second;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new RuntimeException();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.useSecond) {
            return this.second.read(buffer, offset, length);
        }
        int bytesRead = this.first.read(buffer, offset, length);
        // Zero counts as data from the first source, and only a negative result switches. The same
        // read is then repeated on the second source, so the caller sees no end marker at the
        // seam.
        if (bytesRead >= 0) {
            return bytesRead;
        }
        this.useSecond = true;
        return this.second.read(buffer, offset, length);
    }

    @Override
    public final Uri getUri() {
        return this.dataSpec.uri;
    }

    @Override
    public final void close() throws IOException {
        // Both sources are closed even if the first throws, and the first's error is rethrown
        // afterward. An error from the second propagates at once and replaces it.
        Throwable rethrowable = null;
        try {
            this.first.close();
        } catch (Throwable th) {
            rethrowable = th;
        }

        this.second.close();
        if (rethrowable != null) {
            HttpClientUtils.rethrowUnchecked(rethrowable);
        }
    }
}
