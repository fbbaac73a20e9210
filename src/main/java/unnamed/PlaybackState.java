package unnamed;

/**
 * What the online player reports of the video it plays: duration and position, in ms.
 */
public interface PlaybackState {

    long getDuration();

    /**
     * The position to show; never below 0.
     */
    long getPosition();

    /**
     * The position as the player has it; negative while unknown.
     */
    long getPositionRaw();
}
