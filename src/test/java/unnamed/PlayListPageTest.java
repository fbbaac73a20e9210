/*
 * Opens PlayListDetailsActivity for a playlist and checks its rows and actions against the Server
 * rule. Row 0 is a header with title, count and genres, item 1 of the presenter holds the videos,
 * and row 1 carries the like, extra, watchlist and download buttons. Each server-side action is
 * confirmed by reading the playlist's profile back through flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.playlist.PlayListDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class PlayListPageTest {
    @Rule public Server server = new Server();

    @Test
    public void playlistPageShowsHeaderVideosAndItsActionsReachTheServer() throws Exception {
        // Only id, type and name are given; the header's count and genres come from the server.
        PlayList playList = (PlayList) OnlineResource.from(new JSONObject("{\"id\":\"playlist_road\",\"type\":\"music_playlist\",\"name\":\"Road Trip\"}"));
        PlayListDetailsActivity page = Pages.open(PlayListDetailsActivity.class,
                caller -> PlayListDetailsActivity.start(caller, playList, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Polls until the adapter holds more than two items, so the loaded content is in place
        // before any rows are read.
        Server.await(() -> list.getAdapter().getItemCount() > 2);
        View header = Pages.row(list, 0);
        assertEquals("Road Trip", ((TextView) header.findViewById(R.id.playlist_title)).getText().toString());
        assertEquals("2 videos", ((TextView) header.findViewById(R.id.playlist_count)).getText().toString());
        assertEquals("Pop", ((TextView) header.findViewById(R.id.playlist_genres)).getText().toString());
        ResourceFlow videos = (ResourceFlow) page.presenter.presenter.items.get(1);
        assertEquals("song_sea", videos.getResourceList().get(0).getId());

        View actions = Pages.row(list, 1);
        actions.findViewById(R.id.tv_like).performClick();
        // A like sets thumbStatus to 1 on the server; the tv_extra tap then turns it to -1.
        Server.await(() -> flag("thumbStatus") == 1);
        actions.findViewById(R.id.tv_extra).performClick();
        Server.await(() -> flag("thumbStatus") == -1);
        actions.findViewById(R.id.tv_watchlist).performClick();
        // The sign-in comes between the watchlist tap and the wait for isInWatchlist to reach 1.
        Pages.signIn(page);
        Server.await(() -> flag("isInWatchlist") == 1);
        actions.findViewById(R.id.tv_download).performClick();
        // The download button is checked by the Intent it starts, which is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, shadowOf(page).getNextStartedActivity().getAction());
    }

    /**
     * Reads one integer from the playlist's server profile. Any exception is rethrown as
     * AssertionError, so the method throws no checked exception and fits the lambdas above.
     */
    private static int flag(String key) {
        try {
            return Pages.profile("music_playlist", "playlist_road").getInt(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
