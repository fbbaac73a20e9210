/*
 * Taps the first channel of the Live tab's live card list, builds ExoLivePlayerActivity from the
 * intent, waits for the News 24 programmes and checks the stream URI and the elapsed-time overlay.
 * The channel guide is cleared and the server clock is synced to now before the home opens. That
 * makes the shown position comparable with the wall-clock time since the current programme began.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentBase;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.Live;
import testing.Server;
import unnamed.LiveTvGuide;
import unnamed.ServerClock;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class LiveOverlayTest {
    @Rule public Server server = new Server();

    @Test
    public void aChannelTappedOnTheLiveTabPlaysWithTheTimeIntoTheProgrammeOnAir() throws Exception {
        // The guide's channel list is static, so it is cleared before the page opens.
        LiveTvGuide.channels = null;
        // Syncing to the current time keeps the server clock and System.currentTimeMillis in step
        // for the comparison below.
        ServerClock.sync(new Date());
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Section 1 of tab 1 holds the live channels.
        RecyclerView channels = OnlineHomeTest.sections(home, 3).getChildAt(1).findViewById(R.id.live_card_list);
        channels.getChildAt(0).performClick();
        ExoLivePlayerActivity page = Robolectric.buildActivity(ExoLivePlayerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Live.awaitPrograms(page, "News 24");
        ExoPlayerFragmentBase player = (ExoPlayerFragmentBase) page.getSupportFragmentManager().findFragmentById(R.id.live_player);
        assertEquals("https://media.example/live/ch_news.m3u8", player.getPlayInfo().getUri());
        // the stream is dated from the server's clock: the overlay shows the time since the programme began
        TextView elapsed = page.findViewById(R.id.exo_position);
        // The position text is set after playback starts, so the test waits for it.
        Server.await(() -> elapsed.getText().length() > 0);
        long shown = 0;
        // Reads "M:SS" or "H:MM:SS" as seconds, each part scaling the total by 60: "1:02:03" gives
        // (1*60+2)*60+3 = 3723.
        for (String part : elapsed.getText().toString().split(":")) shown = shown * 60 + Long.parseLong(part);
        // Seconds since the programme's start, by the wall clock.
        long sinceStart = (System.currentTimeMillis() - page.getCurrentProgram().getStartTime().getMillis()) / 1000;
        // Five seconds of slack covers the time between the overlay's update and this reading.
        assertTrue(elapsed.getText() + " is not " + sinceStart + " s", Math.abs(shown - sinceStart) <= 5);
        // A live stream shows no duration.
        assertEquals(View.GONE, page.findViewById(R.id.exo_duration).getVisibility());
    }
}
