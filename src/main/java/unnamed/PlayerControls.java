package unnamed;

/**
 * The player's volume and speed.
 */
public interface PlayerControls {
    float getVolume();

    float getSpeed();
}
