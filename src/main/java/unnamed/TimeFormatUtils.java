/*
 * Formats program times and counts days with Joda-Time DateTime values, which use the default time
 * zone.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public final class TimeFormatUtils {
    public static String getDayLabel(Context context, long timeMillis) {
        DateTime date = new DateTime(timeMillis);
        DateTime today = new DateTime(ServerClock.currentTime());
        // Counts whole days from the given time up to the server clock's current time, not the
        // device clock.
        int days = Days.daysBetween(date, today).getDays();
        // The "today" label needs zero whole days and a time not after the device's now; a time
        // two hours ahead counts 0 days but is after now, so it shows a short English weekday
        // followed by "dd MMM" instead.
        return days == 0 && !date.isAfterNow()
                ? context.getResources().getString(R.string.today)
                : date.dayOfWeek().getAsShortText(Locale.ENGLISH) + " "
                + date.toString("dd MMM");
    }

    public static String formatTime(long timeMillis) {
        DateTime date = new DateTime(timeMillis);
        // Uses a 12-hour clock with an AM/PM marker; the marker's text follows the default locale.
        return date.toString("hh:mm aa");
    }

    /**
     * Returns whole days from start to end, negative when end is earlier, and 0 if anything
     * throws.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        int days = 0;
        try {
            DateTime start = new DateTime(startMillis);
            DateTime end = new DateTime(endMillis);
            days = Days.daysBetween(start, end).getDays();
        } catch (Exception e) {
            return days;
        }
        return days;
    }
}
