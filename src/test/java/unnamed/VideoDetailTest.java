package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import com.torvonex.videoplayer.ad.view.EpisodeDateView;
import com.torvonex.videoplayer.ad.view.ExpandView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import testing.Downloads;
import testing.Player;
import testing.Server;

/** The player's video detail: the feed's card, its action row and the items before and after it. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {
    @Rule public Server server = new Server();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ThumbInfo uaInfo(String id) {
        try {
            return ((Feed) Downloads.resource("short_video", id)).getUaInfo();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int thumb(String id) {
        return uaInfo(id).thumbStatus;
    }

    /**
     * The player's neighbours once they pass the check. Each getBounds call starts the season pages
     * it lacks and restarts those still loading, so it is asked again only after a page has landed
     * (the app's "season_episode_pe_play_loaded" broadcast): asked on every poll, a page slower than
     * the poll never lands.
     */
    @Test
    public void feedOpensItsDetailCardPublisherAndBecomesThePlayedItem() throws Exception {
        int played = PlayItemManager.getInstance().count;
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.like_button).get();
        assertEquals("Morning Run", text(player, R.id.textview_title));
        assertEquals("Daily Clips", text(player, R.id.name_view));
        assertEquals(played + 1, PlayItemManager.getInstance().count);
        ExpandView description = player.findViewById(R.id.description_view);
        description.performClick();
        assertFalse(description.collapsed);
        View publisher = player.findViewById(R.id.name_view);
        while (!(publisher.getParent() instanceof RecyclerView)) publisher = (View) publisher.getParent();
        publisher.performClick();
        assertEquals(PublisherDetailsActivity.class.getName(),
                Shadows.shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheFeedAndWhatsappTellsWhenMissing() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.like_button).get();
        player.findViewById(R.id.secondary_share_button).performClick();
        Intent share = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Run"));
        player.findViewById(R.id.primary_share_button).performClick();
        assertEquals(player.getString(R.string.share_app_not_install_whatsapp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFeedTypeGetsItsOwnDetailCard() throws Exception {
        ExoPlayerActivity movie = Player.open(Player.feed("movie_river", "movie_video"), R.id.tv_movie_title).get();
        assertEquals("The River", text(movie, R.id.tv_movie_title));
        assertEquals("Genres: Drama", text(movie, R.id.tv_genres));
        ExoPlayerActivity song = Player.open(Player.feed("song_sun", "music_video"), R.id.tv_music_title).get();
        assertEquals("Sunrise", text(song, R.id.tv_music_title));
        ExoPlayerActivity episode = Player.open(Player.feed("ep_city_2", "tv_episode"), R.id.tap_tvshow_intro_title).get();
        assertEquals("City Lights", text(episode, R.id.tap_tvshow_intro_title));
        EpisodeDateView date = episode.findViewById(R.id.episode_date_view);
        assertEquals("S1 E2", date.seasonEpisodeView.getText().toString());
        assertEquals(View.VISIBLE, date.separatorView.getVisibility());
    }

    @Test
    public void failedDetailShowsRetryThatLoadsAgain() throws Exception {
        System.setProperty("content.server", "http://127.0.0.1:1");
        ExoPlayerActivity player = Player.open(Player.feed("clip_rain", "short_video"), R.id.load_state).get();
        System.setProperty("content.server", server.server.url());
        player.findViewById(R.id.load_state).performClick();
        Server.await(() -> player.findViewById(R.id.like_button) != null);
        assertEquals("Monsoon Rain", text(player, R.id.textview_title));
    }

    @Test
    public void likeAndDislikeSendThumbsAndKeepTheirState() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.like_button).get();
        TextView like = player.findViewById(R.id.like_button);
        assertEquals("14", like.getText().toString());
        like.performClick();
        Server.await(() -> thumb("clip_run") == 1);
        assertEquals("15", like.getText().toString());
        player.findViewById(R.id.dislike_button).performClick();
        Server.await(() -> thumb("clip_run") == -1);
        assertEquals("14", like.getText().toString());
    }

    @Test
    public void watchlistSignedOutSignsInThenAdds() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.watchlist_button).get();
        player.findViewById(R.id.watchlist_button).performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(player).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        Shadows.shadowOf(player).receiveResult(login.intent, Activity.RESULT_OK, Shadows.shadowOf(signIn).getResultIntent());
        Server.await(() -> uaInfo("clip_run").inWatchlist == 1);
        assertTrue(player.findViewById(R.id.watchlist_button).isSelected());
    }

    @Test
    public void downloadSignsInThenOpensTheDownloadDialog() throws Exception {
        Downloads.restart();
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.download_button).get();
        View download = player.findViewById(R.id.download_button);
        download.performClick();
        ShadowActivity.IntentForResult login = Shadows.shadowOf(player).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        Shadows.shadowOf(player).receiveResult(login.intent, Activity.RESULT_OK, Shadows.shadowOf(signIn).getResultIntent());
        assertNull(ShadowDialog.getLatestDialog());
        download.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void hideVideoTooltipShowsOnceUntilDismissed() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("clip_run", "short_video"), R.id.dislike_button).get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow tooltip = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        tooltip.dismiss();
        player.finish();
        ExoPlayerActivity again = Player.open(Player.feed("clip_run", "short_video"), R.id.dislike_button).get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == tooltip);
        assertFalse(WatchlistPopPrefs.isWatchlistPopDue(again));
    }

    @Test
    public void episodeNeighboursComeFromItsSeasonsAcrossPagesAndSeasons() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("ep_city_3", "tv_episode"), R.id.like_button).get();
        // ep_city_3 is alone on the second page of season 1: the player learns its neighbours as
        // the page before and the next season land
        Server.await(() -> shown(player, R.id.exo_prev) && shown(player, R.id.exo_next));
        Pair<PlayItem, PlayItem> bounds = player.detailView.getBounds();
        assertEquals("The Market", bounds.first.feed.getName());
        assertEquals("New Roads", bounds.second.feed.getName());
    }

    @Test
    public void lastEpisodeHasNoNext() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("ep_city_4", "tv_episode"), R.id.like_button).get();
        // the season before starts at its last page, whose last episode is the one before
        Server.await(() -> shown(player, R.id.exo_prev));
        assertFalse(shown(player, R.id.exo_next));
        assertEquals("Night Shift", player.detailView.getBounds().first.feed.getName());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
