/*
 * Tests the live TV guide under Robolectric with the Server rule. It covers how a channel's
 * schedule splits into linked per-day ProgramBlocks, how the live card's loader reads or seeds the
 * static LiveTvGuide.channels list, how the player page recovers from a failed guide load, and how
 * the on-air programme moves on as the looper clock runs. LiveTvGuide.channels is static state
 * shared by every test, so noChannelsYet clears it before each one. The clock tests remove the
 * player fragment before advancing time with ShadowLooper, measured against
 * ServerClock.currentTime().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTimeZone;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testing.Live;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class LiveGuideRulesTest {
    @Rule public Server server = new Server();

    @Before
    public void noChannelsYet() {
        // Static fields outlive a test in the same JVM; without this reset the seeding step could
        // find a list left behind by an earlier test.
        LiveTvGuide.channels = null;
    }

    @Test
    public void scheduleIsSplitIntoLinkedLocalDays() throws Exception {
        ChannelSchedule schedule = new ChannelSchedule();
        // Parses the ch_news detail response into the channel and its programme blocks.
        schedule.parseFrom(new JSONObject(HttpClientUtils.fetchString("https://api.example/v1/detail/tv_channel/ch_news")));
        assertEquals("News 24", schedule.channel.getName());
        // Three blocks are expected. The loop checks that each block links back to the one before
        // it (the first links to null), and that every programme carries its position within its
        // block as its index.
        assertEquals(3, schedule.blocks.size());
        for (int b = 0; b < 3; b++) {
            LiveTvGuide.ProgramBlock block = schedule.blocks.get(b);
            assertSame(b == 0 ? null : schedule.blocks.get(b - 1), block.previousBlock);
            for (int i = 0; i < block.programs.size(); i++) {
                TVProgram program = block.programs.get(i);
                assertEquals(i, program.getIndex());
                // Both times are converted in the default zone, so programmes are checked to start
                // on the block's local day, not its UTC day.
                assertEquals(block.startTime.toDateTime(DateTimeZone.getDefault()).getDayOfYear(),
                        program.getStartTime().toDateTime(DateTimeZone.getDefault()).getDayOfYear());
            }
        }
        // the last programme of a day and the first of the next meet at midnight
        LiveTvGuide.ProgramBlock today = schedule.blocks.get(1);
        TVProgram last = today.programs.get(today.programs.size() - 1);
        // Consecutive blocks meet exactly: the last stop time of one equals the next block's start
        // time.
        assertEquals(last.getStopTime().getMillis(), today.nextBlock.startTime.getMillis());
        // findProgramAt treats a programme as a half-open interval. One millisecond before the
        // stop time still finds it, while the stop time itself finds nothing in this block.
        assertSame(last, today.findProgramAt(last.getStopTime().getMillis() - 1));
        assertEquals(null, today.findProgramAt(last.getStopTime().getMillis()));
    }

    @Test
    public void liveCardUsesTheCachedChannelsAndSeedsThemWhenThereAreNone() throws Exception {
        ResourceFlow card = Live.card();
        CachedFlowLoader seeding = new CachedFlowLoader(card, false);
        // With LiveTvGuide.channels null, the reload fetches the card's three channels and fills
        // LiveTvGuide with them.
        seeding.reload();
        Server.await(() -> !seeding.isLoading());
        assertEquals(3, seeding.size());
        assertEquals(3, LiveTvGuide.getChannels().size());

        // The card's third channel becomes the only cached one, so the second loader's result
        // shows where its data came from.
        TVChannel cached = (TVChannel) card.getResourceList().get(2);
        LiveTvGuide.channels = new ArrayList<>(Collections.singletonList(cached));
        CachedFlowLoader loader = new CachedFlowLoader(Live.card(), false);
        loader.reload();
        Server.await(() -> !loader.isLoading());
        // The second loader returns just the one cached channel, ch_kids, and offers no next page,
        // although a fresh card gave three channels above.
        assertEquals(1, loader.size());
        assertEquals("ch_kids", loader.get(0).getId());
        assertFalse(loader.isCanLoadMore());
    }

    @Test
    public void withoutNetworkThePageOffersARetryThatLoadsTheGuide() throws Exception {
        ResourceFlow card = Live.card();
        // Pointing content.server at port 1 on loopback makes the page's guide request fail, so
        // the error view appears.
        System.setProperty("content.server", "http://127.0.0.1:1");
        ExoLivePlayerActivity page = Live.open(card, 0).get();
        View error = page.findViewById(R.id.live_error);
        Server.await(() -> error.getVisibility() == View.VISIBLE);
        // With no guide loaded there is no current programme.
        assertEquals(null, page.getCurrentProgram());

        // The property is restored before the click, so the retry reaches the test server, the
        // News 24 guide loads and the error view hides.
        System.setProperty("content.server", server.server.url());
        error.performClick();
        Live.awaitPrograms(page, "News 24");
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void theOnAirMarkMovesToTheNextProgrammeWhenOneEnds() throws Exception {
        ExoLivePlayerActivity page = Live.open(0).get();
        RecyclerView programs = Live.awaitPrograms(page, "News 24");
        TVProgram first = page.getCurrentProgram();
        // the stream's answers would set the clock back to the real time while the test runs it on
        page.getSupportFragmentManager().beginTransaction()
                .remove(page.getSupportFragmentManager().findFragmentById(R.id.live_player)).commitNow();
        // Runs the looper forward by the time left until the first programme's stop, measured from
        // ServerClock's current time.
        ShadowLooper.idleMainLooper(first.getStopTime().getMillis() - ServerClock.currentTime(), TimeUnit.MILLISECONDS);
        // each server answer sets the clock again from its Date header (the real time, to the second)
        for (int i = 0; i < 60 && page.getCurrentProgram() == first; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        TVProgram next = page.getCurrentProgram();
        assertNotSame(first, next);
        // The next programme starts exactly when the first stops, so no part of the schedule is
        // skipped.
        assertEquals(first.getStopTime().getMillis(), next.getStartTime().getMillis());
        // Rows are found by programme index. The old row is only checked if it is still bound,
        // because findViewHolderForAdapterPosition returns null for a position with no attached
        // holder.
        RecyclerView.ViewHolder row = programs.findViewHolderForAdapterPosition(next.getIndex());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.playing_label).getVisibility());
        RecyclerView.ViewHolder old = programs.findViewHolderForAdapterPosition(first.getIndex());
        if (old != null) assertEquals(View.INVISIBLE, old.itemView.findViewById(R.id.playing_label).getVisibility());
    }

    @Test
    public void atMidnightTheGuideTurnsToTheNextDay() throws Exception {
        ExoLivePlayerActivity page = Live.open(0).get();
        Live.awaitPrograms(page, "News 24");
        // The player fragment is removed here too, before time is advanced.
        page.getSupportFragmentManager().beginTransaction()
                .remove(page.getSupportFragmentManager().findFragmentById(R.id.live_player)).commitNow();
        // Next local midnight in the default zone: at 22:30 on one day, LocalDate gives that day,
        // plusDays(1) the next, and toDateTimeAtStartOfDay its 00:00.
        long midnight = new org.joda.time.LocalDate(ServerClock.currentTime()).plusDays(1).toDateTimeAtStartOfDay().getMillis();
        ShadowLooper.idleMainLooper(midnight - ServerClock.currentTime(), TimeUnit.MILLISECONDS);
        // Keeps stepping, for at most 60 more seconds, until the current programme starts exactly
        // at that midnight.
        for (int i = 0; i < 60 && page.getCurrentProgram().getStartTime().getMillis() != midnight; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // the first programme of the next day is on air, marked in that day's list
        assertEquals(0, page.getCurrentProgram().getIndex());
        assertEquals(midnight, page.getCurrentProgram().getStartTime().getMillis());
        // Programmes are fetched again after the day turns, and row 0 of the returned list must
        // show the playing label.
        RecyclerView programs = Live.awaitPrograms(page, "News 24");
        assertEquals(View.VISIBLE, programs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playing_label).getVisibility());
    }
}
