package unnamed;

/**
 * Shifts a position by the offset its stream has in a {@link PositionState}.
 */
public final class PositionAdjuster {
    public long adjustPosition(PositionState state, int streamIdx, long position) {
        return position + state.offsets[streamIdx];
    }
}
