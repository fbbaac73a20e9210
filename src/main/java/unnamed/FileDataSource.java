/*
 * Passes each DataSource call straight to ExoPlayer's file source. open first converts the app's
 * DataSpec with toExo() and returns the length ExoPlayer reports.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * Reads a local file through ExoPlayer's FileDataSource.
 */
public final class FileDataSource implements DataSource {
    private final com.google.android.exoplayer2.upstream.FileDataSource file = new com.google.android.exoplayer2.upstream.FileDataSource();

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        // The returned count is the number of bytes the read can give, as ExoPlayer computes it.
        return file.open(dataSpec.toExo());
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return file.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return file.getUri();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
