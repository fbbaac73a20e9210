package unnamed;

/**
 * Maps a playback position through what is known of the stream it belongs to.
 */
public interface Adjuster {
    long adjustPosition(Object obj, int streamIdx, long position);
}
