/*
 * Checks that FormatEventLogger takes the resolution, frame rate and duration from a video format
 * and skips a format that carries only a sample rate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {
    @Test
    public void formatStatisticsKeepTheVideoTrackAndSkipAudio() {
        FormatEventLogger logger = new FormatEventLogger(new LoggingSession("clip", 0), Analytics::send);
        logger.onTrackFormat(new Format.Builder().setWidth(640).setHeight(360).setFrameRate(25f).build(), 4000);
        // This audio-only format also lasts 4000, so the total staying 4000 shows that its
        // duration was not added.
        logger.onTrackFormat(new Format.Builder().setSampleRate(8000).build(), 4000);
        assertEquals("640x360", logger.getResolution());
        assertEquals(25f, logger.frameRate, 0f);
        assertEquals(4000, logger.accumulatedDuration);
    }
}
