/*
 * Opens the artist page through MusicArtistDetailsActivity.start with an artist built from JSON.
 * It checks the header's name and follower count, and the card of the artist's songs. A follow tap
 * should raise the count and set isSubscribed on the server, and with no network a follow tap
 * should reload the page. A second test checks that an artist with no content gets an empty list
 * and no retry button.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class ArtistPageTest {
    @Rule public Server server = new Server();

    @Test
    public void artistPageShowsArtistWithSubscribeAndRefreshesOnAnItemAction() throws Exception {
        MusicArtist artist = (MusicArtist) OnlineResource.from(new JSONObject("{\"id\":\"artist_asha\",\"type\":\"music_artist\",\"name\":\"Asha Rao\"}"));
        MusicArtistDetailsActivity page = Pages.open(MusicArtistDetailsActivity.class,
                caller -> MusicArtistDetailsActivity.start(caller, artist, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // Waits for more than one item: the header plus at least one content card.
        Server.await(() -> adapter.getItemCount() > 1);
        View row = Pages.row(list, 0);
        assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("300 followers", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // the artist's own songs come first
        ResourceFlow songs = (ResourceFlow) adapter.items.get(1);
        assertEquals("Asha Rao", songs.getName());
        assertTrue(songs.getResourceList().stream().anyMatch(r -> r.getId().equals("song_sun")));

        Robolectric.buildActivity(LoginActivity.class).setup();
        row.findViewById(R.id.sb_follow).performClick();
        // The follow is confirmed on screen when the count goes from 300 to 301, and then on the
        // server profile.
        Server.await(() -> "301 followers".equals(((TextView) row.findViewById(R.id.tv_count)).getText().toString()));
        assertEquals(1, Pages.profile("music_artist", "artist_asha").getInt("isSubscribed"));

        // with no network the tap is an item action: the page loads again
        Object header = adapter.items.get(0);
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        row.findViewById(R.id.sb_follow).performClick();
        // A different object at position 0 means the list was rebuilt, not just redrawn.
        Server.await(() -> adapter.getItemCount() > 1 && adapter.items.get(0) != header);
        assertNotSame(header, adapter.items.get(0));
    }

    @Test
    public void anArtistWithNothingYetGetsAnEmptyPageWithoutRetry() throws Exception {
        MusicArtist artist = (MusicArtist) OnlineResource.from(new JSONObject("{\"id\":\"artist_new\",\"type\":\"music_artist\",\"name\":\"New Voice\"}"));
        MusicArtistDetailsActivity page = Pages.open(MusicArtistDetailsActivity.class,
                caller -> MusicArtistDetailsActivity.start(caller, artist, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        // Hidden progress marks the end of loading; after that the list must be empty and the
        // retry button must stay hidden.
        Server.await(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.retry).getVisibility());
    }
}
