/*
 * Opens the album page through AlbumDetailsActivity.start with an album built from JSON. It then
 * checks the header, the tracks card and the action row against the test server. The actions are
 * like, dislike, watchlist with sign-in, share, and a watchlist add that fails. The album's play
 * queue neighbours are checked too. flag reads the album's profile from the server, so most
 * assertions check what reached the server, not just what the screen shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.album.AlbumDetailsActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class AlbumPageTest {
    @Rule public Server server = new Server();

    /**
     * The album carries only an id, type and name; the page fetches the rest.
     */
    private AlbumDetailsActivity open() throws Exception {
        Album album = (Album) OnlineResource.from(new JSONObject("{\"id\":\"album_summer\",\"type\":\"music_album\",\"name\":\"Summer Songs\"}"));
        AlbumDetailsActivity page = Pages.open(AlbumDetailsActivity.class,
                caller -> AlbumDetailsActivity.start(caller, album, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waits for more than two adapter items so the server's data has arrived before tests read
        // rows 0 and 1.
        Server.await(() -> list.getAdapter().getItemCount() > 2);
        return page;
    }

    @Test
    public void albumPageShowsItsHeaderTracksAndActionRow() throws Exception {
        AlbumDetailsActivity page = open();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View header = Pages.row(list, 0);
        assertEquals("Summer Songs", ((TextView) header.findViewById(R.id.album_title)).getText().toString());
        assertEquals("Asha Rao", ((TextView) header.findViewById(R.id.album_artist)).getText().toString());
        // the album's own card, named after it, holds its tracks
        ResourceFlow tracks = (ResourceFlow) page.presenter.presenter.items.get(1);
        assertEquals("Summer Songs", tracks.getName());
        assertEquals(2, tracks.getResourceList().size());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void likeDislikeAndWatchlistWithSignInReachTheServer() throws Exception {
        AlbumDetailsActivity page = open();
        View actions = Pages.row(page.findViewById(R.id.recycler_view), 1);
        actions.findViewById(R.id.player_like_txt).performClick();
        // Each await polls the server profile. The like tap is expected to set thumbStatus to 1,
        // and the tap on the more button to set it to -1.
        Server.await(() -> thumb() == 1);
        actions.findViewById(R.id.player_more_txt).performClick();
        Server.await(() -> thumb() == -1);

        // the watchlist tooltip shows once; tapped while signed out, it asks for sign-in first
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow tooltip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        tooltip.getContentView().performClick();
        assertFalse(tooltip.isShowing());
        // Once dismissed, the preference reports no tooltip due, so it is not shown again.
        assertFalse(WatchlistPopPrefs.isWatchlistPopDue(page));
        // Signing in is what lets the watchlist add, asked for while signed out, reach the server.
        // A second tap then removes the album again.
        Pages.signIn(page);
        Server.await(() -> flag("isInWatchlist") == 1);
        actions.findViewById(R.id.player_watch_list_txt).performClick();
        Server.await(() -> flag("isInWatchlist") == 0);

        // a like tapped while an add is on its way leaves the add to finish
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Reaches the action row's view holder to read the watchlist controller's in-flight state
        // directly.
        AlbumWatchlistController watchlist = ((AlbumActionBinder.AlbumViewHolder) list.getChildViewHolder(actions)).presenter.controller;
        // Waits for the removal to settle locally, so the next tap starts a fresh add.
        Server.await(() -> !watchlist.inWatchlist);
        actions.findViewById(R.id.player_watch_list_txt).performClick();
        actions.findViewById(R.id.player_like_txt).performClick();
        // Both conditions must hold: the add finished and was not cancelled by the like tap. The
        // server flag then confirms it.
        Server.await(() -> watchlist.inWatchlist && !watchlist.isAddingToWatchlist());
        assertEquals(1, flag("isInWatchlist"));
    }

    @Test
    public void sharesNormallyAndFallsBackWithoutWhatsApp() throws Exception {
        AlbumDetailsActivity page = open();
        View actions = Pages.row(page.findViewById(R.id.recycler_view), 1);
        actions.findViewById(R.id.player_share_txt).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Summer Songs"));
        actions.findViewById(R.id.player_whatsapp_txt).performClick();
        // The test environment has no app installed to take that share, so only the not-installed
        // toast is expected.
        assertEquals(page.getString(R.string.share_app_not_install_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWatchlistAddThatFailsIsUndoneAndSaid() throws Exception {
        AlbumDetailsActivity page = open();
        TextView watchlist = Pages.row(page.findViewById(R.id.recycler_view), 1).findViewById(R.id.player_watch_list_txt);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // With the server stopped, the add request fails. The test waits for the failure toast and
        // for the top icon (index 1 of left, top, right, bottom) to go back to the add drawable.
        server.server.stop();
        watchlist.performClick();
        Server.await(() -> page.getString(R.string.add_watchlist_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.ic_watchlist_add, shadowOf(watchlist.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    @Test
    public void albumPlayQueueGivesTheNextTrackAndTheItemPlayedBefore() throws Exception {
        Album album = (Album) OnlineResource.from(new JSONObject("{\"id\":\"album_summer\",\"type\":\"music_album\",\"name\":\"Summer Songs\"}"));
        Feed track = (Feed) OnlineResource.from(new JSONObject("{\"id\":\"song_wave\",\"type\":\"music_video\",\"name\":\"Waves\"}"));
        // A short video already in the PlayItemManager queue is expected to come back as the item
        // before.
        PlayItemManager.getInstance().add(new FeedPlayItem((Feed) OnlineResource.from(new JSONObject("{\"id\":\"clip_run\",\"type\":\"short_video\"}"))));
        AlbumDetailModel model = new AlbumDetailModel(album, track);
        boolean[] loaded = new boolean[1];
        model.callback = new DetailModelBase.Callback() {
            @Override public void onStart() { }
            @Override public void onResult(boolean noPlayInfo) { loaded[0] = true; }
            @Override public void onEmpty() { }
        };
        // requestData loads from the server off the main path; the callback's onResult sets
        // loaded[0] for the await.
        model.requestData();
        Server.await(() -> loaded[0]);
        // The pair is read as the item before (first) and the next track (second). The next track
        // is an AlbumPlayItem tied to the same album.
        Pair<PlayItem, PlayItem> adjacent = model.onStart();
        assertEquals("clip_run", adjacent.first.feed.getId());
        assertEquals("song_sun", adjacent.second.feed.getId());
        assertEquals(album, ((AlbumPlayItem) adjacent.second).album);
    }

    private static int thumb() {
        return flag("thumbStatus");
    }

    /**
     * This wraps checked exceptions in AssertionError so flag can be called inside await lambdas.
     */
    private static int flag(String key) {
        try {
            return Pages.profile("music_album", "album_summer").getInt(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
