package unnamed;

import android.content.Context;

import java.util.Formatter;

/**
 * The player's time labels: the formatted duration, kept until the duration changes, and the
 * builders the position is formatted in.
 */
public final class TimeFormatter {
    final StringBuilder formatBuilder;
    final Formatter formatter;
    final StringBuilder positionBuilder = new StringBuilder();
    long lastDuration = -1;
    String durationText;
    /**
     * Follows a position under an hour when the duration has hours.
     */
    final String suffix = "";

    public TimeFormatter(Context context, StringBuilder formatBuilder, Formatter formatter) {
        this.formatBuilder = formatBuilder;
        this.formatter = formatter;
    }
}
