package unnamed;

/**
 * What a subtitle is shown for: the player hands it to each subtitle it loads.
 */
public interface SubtitleListener {
}
