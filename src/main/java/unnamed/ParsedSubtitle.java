package unnamed;

/**
 * A subtitle that SubtitleFactory parsed from a file.
 */
public abstract class ParsedSubtitle implements Subtitle {

    /** The aspect ratio the player was asked to show it for; may be null. */
    public String aspectRatio;
}
