package com.torvonex.videoplayer.ad.online.live;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.source.hls.LiveStreams;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testing.Live;
import testing.LivePlayer;
import testing.Server;
import unnamed.LiveProgressControl;
import unnamed.LiveTvGuide;

@RunWith(RobolectricTestRunner.class)
public class LiveOverlayTest {
    @Rule public Server server = new Server();

    @Before
    public void noChannelsYet() {
        LiveTvGuide.channels = null;
    }

    @Test
    public void liveOverlayShowsTheTimeIntoTheProgrammeAndMarksWhatPlays() throws Exception {
        ExoLivePlayerActivity page = Live.open(0).get();
        Live.awaitPrograms(page, "News 24");
        TVProgram onAir = page.getCurrentProgram();
        // the stream plays 75 s into the programme before the one on air (or into that one, the day's first)
        TVProgram previous = page.getDetailFragment().programSchedule.programs.get(Math.max(0, onAir.getIndex() - 1));
        LivePlayer player = new LivePlayer(LiveStreams.manifest(previous.getStartTime().getMillis() + 60000), 15000);
        LiveProgressControl overlay = new LiveProgressControl(page, position -> { }, player);
        overlay.onControlsVisibility(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("01:15", ((TextView) page.findViewById(R.id.exo_position)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.exo_duration).getVisibility());
        assertEquals(previous, page.getCurrentProgram());
        assertEquals(previous, page.getDetailFragment().programAdapter.selectedProgram);

        // a stream without its start time shows no time
        player.manifest = LiveStreams.manifest(null);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("", ((TextView) page.findViewById(R.id.exo_position)).getText().toString());
        overlay.release();
    }
}
