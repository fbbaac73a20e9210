/*
 * Tests the live TV player page against the test content server. The programme list of an opened
 * channel marks the programme on air, the channel strip switches channels and their streams, a
 * tapped programme opens a details dialog, and a switch that fails can be retried. Live.open and
 * Live.awaitPrograms open a channel by index and wait for a named channel's schedule. Before each
 * test the static channel list is cleared and ServerClock is synced to the current time.
 */
package com.torvonex.videoplayer.ad.online.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;

import com.torvonex.videoplayer.ad.OnlineActivityMediaList;
import com.torvonex.videoplayer.ad.OnlineHomeTest;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentBase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testing.Live;
import testing.Server;
import unnamed.LiveTvGuide;
import unnamed.ServerClock;

@RunWith(RobolectricTestRunner.class)
public class LiveTvPageTest {
    @Rule public Server server = new Server();

    @Before
    public void noChannelsYet() {
        // A static field keeps its value across tests in one JVM; nulling it starts each test with
        // no channels.
        LiveTvGuide.channels = null;
        // Robolectric starts each test's clock afresh; the app's clock keeps the last test's sync
        ServerClock.sync(new Date());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void channelPageShowsTheStripAndTheScheduleWithTheProgrammeOnAir() throws Exception {
        // Channel index 0 is expected to be News 24.
        ExoLivePlayerActivity page = Live.open(0).get();
        RecyclerView programs = Live.awaitPrograms(page, "News 24");
        TVProgram onAir = page.getCurrentProgram();
        long now = System.currentTimeMillis();
        // The on-air interval is half-open, start at or before now and stop strictly after it, so
        // a programme ending exactly now is not on air.
        assertTrue(onAir.getStartTime().getMillis() <= now && now < onAir.getStopTime().getMillis());
        assertEquals("Today", text(page.getDetailFragment().getView(), R.id.live_day_label));
        // The programme's index is used as its adapter position; findViewHolderForAdapterPosition
        // gives null for a row not laid out, which would fail here.
        View row = programs.findViewHolderForAdapterPosition(onAir.getIndex()).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.playing_label).getVisibility());
        assertEquals(onAir.getName(), text(row, R.id.name));
        // The title joins the channel name and the programme name with a middle dot.
        assertEquals("News 24 · " + onAir.getName(), text(page.getDetailFragment().getView(), R.id.live_program_title));

        // the strip holds the three channels, the first one selected; a tap on the third selects it
        RecyclerView strip = page.findViewById(R.id.live_channel_list);
        // Both counts are needed: the adapter may hold three channels before the strip has laid
        // out three child views.
        Server.await(() -> strip.getAdapter().getItemCount() == 3 && strip.getChildCount() == 3);
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.channel_poster_selected).getVisibility());
        strip.getChildAt(2).findViewById(R.id.channel_poster).performClick();
        Live.awaitPrograms(page, "Kids Fun");
        // Kids Fun is the third channel; its current programme is expected to be Cartoon Hour.
        assertEquals("Cartoon Hour", page.getCurrentProgram().getName());
        // and plays its stream
        assertEquals("https://media.example/live/ch_kids.m3u8",
                ((ExoPlayerFragmentBase) page.getSupportFragmentManager().findFragmentById(R.id.live_player)).getPlayInfo().getUri());
        // Runs the tasks queued on the main looper so the strip's selection change has run before
        // the poster checks.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, strip.getChildAt(2).findViewById(R.id.channel_poster_selected).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.channel_poster_selected).getVisibility());
    }

    @Test
    public void tappingAProgrammeShowsItsDetails() throws Exception {
        ExoLivePlayerActivity page = Live.open(0).get();
        RecyclerView programs = Live.awaitPrograms(page, "News 24");
        TVProgram onAir = page.getCurrentProgram();
        // Tapping the on-air row opens a dialog whose title and time match that row; its close
        // button dismisses it.
        programs.findViewHolderForAdapterPosition(onAir.getIndex()).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertEquals(onAir.getName(), text(root, R.id.program_title));
        assertEquals(text(programs.findViewHolderForAdapterPosition(onAir.getIndex()).itemView, R.id.time), text(root, R.id.program_time));
        root.findViewById(R.id.program_close).performClick();
        assertTrue(!dialog.isShowing());
    }

    /**
     * Robolectric applies the mcc404 configuration qualifier to this test.
     */
    @Test
    @Config(qualifiers = "mcc404")
    public void aChannelSwitchThatFailsIsRetriedOnTheChosenChannel() throws Exception {
        // The home's second tab is selected; section 3's card at index 1 holds the live channel
        // cards, and tapping the first starts the player page, built here from the captured
        // intent.
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView channels = OnlineHomeTest.sections(home, 3).getChildAt(1).findViewById(R.id.live_card_list);
        channels.getChildAt(0).performClick();
        ExoLivePlayerActivity page = Robolectric.buildActivity(ExoLivePlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Live.awaitPrograms(page, "News 24");
        RecyclerView strip = page.findViewById(R.id.live_channel_list);
        Server.await(() -> strip.getChildCount() == 3);
        // no network: the switch to Kids Fun fails, and Retry loads it once the network is back
        System.setProperty("content.server", "http://127.0.0.1:1");
        strip.getChildAt(2).findViewById(R.id.channel_poster).performClick();
        View retry = page.findViewById(R.id.live_error);
        Server.await(() -> retry.getVisibility() == View.VISIBLE);
        // Restoring the rule server's URL before Retry lets the chosen channel load.
        System.setProperty("content.server", server.server.url());
        retry.performClick();
        Live.awaitPrograms(page, "Kids Fun");
        assertEquals("Cartoon Hour", page.getCurrentProgram().getName());
    }
}
