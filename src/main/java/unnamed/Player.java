package unnamed;

/**
 * The local player's engine.
 */
public interface Player {
    boolean isPrepared();

    /** The audio stream played, or -1. */
    int getAudioStream();
}
