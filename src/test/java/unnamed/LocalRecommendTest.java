/*
 * Checks the recommendation strip of the local player screen. LocalPlaybackTest.play opens
 * ActivityScreen on a media root built by Launcher.mediaRoot. With the server running, cards fill
 * R.id.recycler_view, and a tap starts an activity that carries the chosen Feed. With the server
 * stopped, the retry view shows and the list stays empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ActivityScreen;
import com.torvonex.videoplayer.LocalPlaybackTest;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import testing.Launcher;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class LocalRecommendTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    @Rule public Server server = new Server();

    @Test
    public void theLocalPlayerShowsTheOnlineVideosNearestInLengthAndPlaysOneOnATap() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 1);
        // The clip written here decides which server videos are listed first; Morning Run is
        // expected at the top.
        LocalPlaybackTest.wav(new File(root, "Folder 1/clip1.mp4"), 1, 95);
        ActivityController<?> controller = LocalPlaybackTest.play(root);
        ActivityScreen screen = (ActivityScreen) controller.get();
        RecyclerView cards = screen.findViewById(R.id.recycler_view);
        Server.await(() -> cards.getChildCount() > 0);
        assertEquals("Morning Run", ((TextView) cards.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The Intent from the click carries the chosen video as the "resource" extra, clip_run
        // here.
        cards.getChildAt(0).performClick();
        Intent online = shadowOf(screen).getNextStartedActivity();
        assertEquals("clip_run", ((Feed) online.getSerializableExtra("resource")).getId());
        // The activity is taken down in lifecycle order: pause, stop, then destroy.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheServerTheRecommendationsOfferARetry() throws Exception {
        File root = Launcher.mediaRoot(tmp.getRoot(), 1);
        // The server is stopped before the screen opens, so the recommendation request fails and
        // the checks below can run without awaiting anything.
        server.server.stop();
        ActivityScreen screen = (ActivityScreen) LocalPlaybackTest.play(root).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry).getVisibility());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildCount());
    }
}
