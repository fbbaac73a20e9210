package unnamed;

import android.net.Uri;

/**
 * The app's request for a range of a stream: ExoPlayer's fields plus durationUs, the stream's
 * duration in microseconds (0 when unknown), which the caching sources use to size the part they
 * keep.
 */
public final class DataSpec {
    public final Uri uri;
    public final byte[] postBody;
    public final long absoluteStreamPosition;
    public final long position;
    /** -1 when unbounded. */
    public final long length;
    public final String key;
    public final int flags;
    public final long durationUs;

    public DataSpec(Uri uri) {
        this(uri, 0);
    }

    public DataSpec(Uri uri, int flags) {
        this(uri, 0, -1, null, flags);
    }

    public DataSpec(Uri uri, long position, long length, String key) {
        this(uri, position, length, key, 0);
    }

    private DataSpec(Uri uri, long position, long length, String key, int flags) {
        this(uri, position, position, length, key, flags);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this(uri, null, absoluteStreamPosition, position, length, key, flags);
    }

    public DataSpec(Uri uri, byte[] postBody, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this(uri, postBody, absoluteStreamPosition, position, length, key, flags, 0);
    }

    public DataSpec(Uri uri, byte[] postBody, long absoluteStreamPosition, long position, long length, String key, int flags, long durationUs) {
        this.uri = uri;
        this.postBody = postBody;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
        this.durationUs = durationUs;
    }

    /**
     * The rest of this range from offset bytes on.
     */
    public DataSpec subrange(long offset) {
        return new DataSpec(uri, postBody, absoluteStreamPosition + offset, position + offset,
                length == -1 ? -1 : length - offset, key, flags, durationUs);
    }

    /**
     * ExoPlayer's form of this request, for ExoPlayer's own sources.
     */
    public com.google.android.exoplayer2.upstream.DataSpec toExo() {
        return new com.google.android.exoplayer2.upstream.DataSpec(uri, postBody, absoluteStreamPosition, position, length, key, flags);
    }
}
