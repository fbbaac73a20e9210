/*
 * Tracks the most recent video format passed to onTrackFormat and returns its size as a
 * "widthxheight" string. Each accepted call adds its duration to a running total, keeps any
 * positive frame rate and overwrites the stored width and height. getResolution reads those last
 * two values. A call is accepted only when the format is non-null, an EventSink was supplied and
 * the width is positive; any other call only logs at verbose level.
 */
package unnamed;

import android.util.Log;

import com.google.android.exoplayer2.Format;

public final class FormatEventLogger extends BaseEventLogger {
    private int lastWidth;
    int accumulatedDuration;
    float frameRate;
    int bufferedCount;
    private int videoWidth;
    private int videoHeight;
    private final EventSink eventSink;

    public FormatEventLogger(LoggingSession loggingSession, EventSink eventSink) {
        super(loggingSession);
        this.lastWidth = 0;
        this.accumulatedDuration = 0;
        this.frameRate = 0.0F;
        this.bufferedCount = 0;
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.eventSink = eventSink;
    }

    @Override
    public final void onTrackFormat(Format format, long duration) {
        if (format != null && this.eventSink != null && format.width > 0) {
            // The sum is done in long and then narrowed back to int, which keeps only its low 32
            // bits.
            this.accumulatedDuration = (int) ((long) this.accumulatedDuration + duration);
            // A format without a positive frame rate leaves the previous rate in place.
            if (format.frameRate > 0.0F) {
                this.frameRate = format.frameRate;
            }

            if (this.lastWidth != format.width) {
                this.lastWidth = format.width;
            }
            this.videoWidth = format.width;
            this.videoHeight = format.height;
        } else {
            Log.v("EventLogger", "Either trackFormat or Android SDK instance is not available.");
        }

    }

    public final String getResolution() {
        return Integer.toString(this.videoWidth) + "x" + Integer.toString(this.videoHeight);
    }
}
