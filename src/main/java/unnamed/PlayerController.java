package unnamed;

/**
 * What the partner's playback analytics reads of the player.
 */
public interface PlayerController {
    float getVolume();

    float getSpeed();

    boolean isPlaying();

    String getMediaTitle();

    String getMediaId();

    String getSourceUri();

    float getPlaybackRate();

    long getPosition();

    int getBufferedPercent();
}
