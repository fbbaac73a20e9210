/*
 * Checks how AdSelectorImpl.parse turns an ad JSON into an AdSpec, or into null when the ad must
 * not serve. parse wraps a fixed type and unit id around the schedule fields under test. The tests
 * cover the startTime and expired window, and probability draws under the session, day, once and
 * weekly strategies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSelectorTest {
    private final AdSelectorImpl selector = new AdSelectorImpl(RuntimeEnvironment.getApplication());

    /**
     * The schedule is pasted right after the id field, so it must be empty or start with a comma.
     * For example, "" gives {"type":"admob","id":"unit"}, which is expected to parse to unit
     * "unit".
     */
    private AdSpec parse(String schedule) throws Exception {
        return selector.parse(new JSONObject("{\"type\":\"admob\",\"id\":\"unit\"" + schedule + "}"));
    }

    private static String format(Calendar calendar) {
        // Uses HH, so hours are written 00 to 23 and a start of 12:30 cannot be read as 00:30.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void servesFromTheStartTimeUntilItExpires() throws Exception {
        assertEquals("unit", parse("").adId);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertNull(parse(",\"startTime\":\"" + format(tomorrow) + "\""));
        // yesterday 12:30 (a 12-hour reading would make it 00:30), expiring 6 hours from now
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        start.set(Calendar.HOUR_OF_DAY, 12);
        start.set(Calendar.MINUTE, 30);
        // This counts the minutes from yesterday 12:30 to now, plus 360, so expiry falls six hours
        // after now. If now is 10:00, the gap is 1290 minutes, so 1650 ends at 16:00 today. The
        // value 1650 − 720 = 930 ends at 04:00 today, which has already passed.
        long minutes = (System.currentTimeMillis() - start.getTimeInMillis()) / 60000 + 360;
        String since = ",\"startTime\":\"" + format(start) + "\"";
        assertNotNull(parse(since + ",\"expired\":" + minutes));
        assertNull(parse(since + ",\"expired\":" + (minutes - 720)));
    }

    @Test
    public void probabilityIsDrawnPerSessionOrOncePerDayOrOnceForAll() throws Exception {
        // A start in the past and an expiry 100000000 minutes later keep the window open, so only
        // the probability decides.
        String since = ",\"startTime\":\"2020-01-01 00:00\",\"expired\":100000000";
        assertNull(parse(since + ",\"probability\":0,\"strategy\":\"session\""));
        // a lost draw is kept: for the day, and for good with "once"
        assertNull(parse(since + ",\"probability\":0,\"strategy\":\"day\""));
        assertNull(parse(since + ",\"probability\":0.99,\"strategy\":\"day\""));
        assertNull(parse(since + ",\"probability\":0,\"strategy\":\"once\""));
        assertNull(parse(since + ",\"probability\":0.99,\"strategy\":\"once\""));
        // Even after the lost "once" draws above, a probability of 1 is still expected to give a
        // spec.
        assertNotNull(parse(since + ",\"probability\":1,\"strategy\":\"once\""));
        assertNull(parse(since + ",\"probability\":0.99,\"strategy\":\"weekly\""));
    }
}
