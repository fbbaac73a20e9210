/*
 * Builds data sources that fetch media over HTTP with OkHttp. Each source sends the factory's user
 * agent and configured headers, and asks for a byte range when the spec needs one. It blocks on
 * the call in open; read then draws from the response stream while counting down the bytes left,
 * and close releases the stream.
 */
package unnamed;

import android.net.Uri;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Makes the player's HTTP sources, on the app's shared client (which points every host at the
 * content server).
 */
public final class UpstreamFactory implements DataSource.Factory {
    private final String userAgent;
    private final HttpSourceConfig config;

    public UpstreamFactory(String userAgent, HttpSourceConfig config) {
        this.userAgent = userAgent;
        this.config = config;
    }

    public DataSource create() {
        return new HttpSource();
    }

    @Override
    public DataSource createDataSource() {
        return create();
    }

    final class HttpSource implements DataSource {
        private Uri uri;
        private InputStream in;
        private long remaining;

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            Request.Builder builder = new Request.Builder().url(uri.toString()).header("User-Agent", userAgent);
            // Request.Builder.header replaces earlier values of the same name, so a configured
            // User-Agent entry overrides the factory's one.
            for (Map.Entry<String, String> e : config.headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            // Position 100 with length 50 asks for bytes=100-149; with an unknown length (-1) it
            // asks for bytes=100-; position 0 with an unknown length sends no Range.
            if (dataSpec.position > 0 || dataSpec.length != -1) {
                builder.header("Range", "bytes=" + dataSpec.position + "-"
                        + (dataSpec.length == -1 ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1)));
            }
            Response response = HttpClientUtils.getPlainClient().newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("HTTP " + response.code() + " " + uri);
            }
            in = response.body().byteStream();
            long length = response.body().contentLength();
            // A server that ignores the range sends the whole stream: skip to the position.
            if (response.code() == 200 && dataSpec.position > 0) {
                long skip = dataSpec.position;
                while (skip > 0) {
                    long skipped = in.skip(skip);
                    // A skip of zero or less is taken as the stream ending before the position.
                    if (skipped <= 0) {
                        throw new java.io.EOFException();
                    }
                    skip -= skipped;
                }
                // For example, 1000 bytes of content and position 300 leave 700; an unknown length
                // stays -1.
                length = length < 0 ? -1 : length - dataSpec.position;
            }
            // The spec's own length wins over the server's; -1 here means the size is unknown.
            remaining = dataSpec.length != -1 ? dataSpec.length : length;
            return remaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (remaining == 0) {
                return -1;
            }
            // With a known remainder the read is capped at it. With -1 the full request is read
            // and nothing is counted, until the stream itself returns -1.
            int count = in.read(buffer, offset, remaining > 0 ? (int) Math.min(length, remaining) : length);
            if (count > 0 && remaining > 0) {
                remaining -= count;
            }
            return count;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public void close() throws IOException {
            HttpClientUtils.closeQuietly(in);
            in = null;
        }
    }
}
