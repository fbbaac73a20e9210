/*
 * Lets ExoPlayer read from one of the app's sources by forwarding open, read, getUri and close to
 * the wrapped source. The open call turns ExoPlayer's request into the app's own DataSpec type
 * before passing it on. The factory method wraps the app's factory, so each source ExoPlayer asks
 * for is a new wrapper around a new source from the app.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Hands one of the app's sources to ExoPlayer, which reads through its own DataSource type.
 */
public final class ExoDataSource implements com.google.android.exoplayer2.upstream.DataSource {
    private final DataSource source;

    public ExoDataSource(DataSource source) {
        this.source = source;
    }

    /** ExoPlayer's factory over the app's. */
    public static com.google.android.exoplayer2.upstream.DataSource.Factory factory(DataSource.Factory factory) {
        // Each call to createDataSource makes a new app source, so wrappers never share one.
        return () -> new ExoDataSource(factory.createDataSource());
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(com.google.android.exoplayer2.upstream.DataSpec spec) throws IOException {
        // The fields are copied one by one, and the wrapped source's result, the length it
        // reports, is returned unchanged.
        return source.open(new DataSpec(spec.uri, spec.httpBody, spec.absoluteStreamPosition,
                spec.position, spec.length, spec.key, spec.flags));
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public void close() throws IOException {
        source.close();
    }
}
