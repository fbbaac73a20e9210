package unnamed;

/**
 * The player's position (ms) when a playback event is reported.
 */
public interface PlaybackInfo {

    long getPosition();
}
