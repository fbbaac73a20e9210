package unnamed;

/**
 * The time offset, in ms, of a single stream.
 */
public final class StreamState {
    public final long offset;

    public StreamState(long offset) {
        this.offset = offset;
    }
}
