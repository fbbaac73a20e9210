package unnamed;

import com.google.android.exoplayer2.Format;

/**
 * Collects a playback session's events; subclasses keep what they need of each track format.
 */
public abstract class BaseEventLogger {
    protected final LoggingSession session;

    protected BaseEventLogger(LoggingSession session) {
        this.session = session;
    }

    /** A track format that played for duration ms. */
    public abstract void onTrackFormat(Format format, long duration);
}
