package unnamed;

/**
 * One playback's logging: the video and when it started.
 */
public final class LoggingSession {
    public final String videoId;
    public final long startTime;

    public LoggingSession(String videoId, long startTime) {
        this.videoId = videoId;
        this.startTime = startTime;
    }
}
