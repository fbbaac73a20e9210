package unnamed;

/**
 * Shifts a position by the offset of its {@link StreamState}.
 */
public final class StreamAdjuster {
    public static long adjustStream(StreamState state, long position) {
        return position + state.offset;
    }
}
