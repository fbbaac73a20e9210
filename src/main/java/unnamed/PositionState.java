package unnamed;

/**
 * The time offset, in ms, of each stream of a media item, by stream index.
 */
public final class PositionState {
    public final long[] offsets;

    public PositionState(long[] offsets) {
        this.offsets = offsets;
    }
}
