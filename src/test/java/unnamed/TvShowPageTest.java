/*
 * Opens the TV-show page for a show built from inline JSON and drives it against the Server rule.
 * The first test covers the header, the expanding description, the season list and paged episode
 * strip, switching seasons, playing an episode, and checks that rebinding does not stack item
 * decorations. The second covers the first-visit tooltip, sign-in for the watchlist, the thumb
 * toggle and sharing. The third sets the content.server property to an unreachable address so
 * loads fail, then sets it back to the test server to retry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import com.torvonex.videoplayer.ad.view.ExpandView;
import com.torvonex.videoplayer.ad.view.list.MXSlideRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import testing.Downloads;
import testing.Screens;
import testing.Server;

/** The TV-show page a show card opens: header, season selector and the paged episode strip. */
@RunWith(RobolectricTestRunner.class)
public class TvShowPageTest {
    @Rule public Server server = new Server();

    /**
     * Starts the page from the caller that Screens gives and returns the activity that Screens
     * reports as opened.
     */
    static TVShowDetailsActivity openShow(String id) throws Exception {
        TvShow show = (TvShow) OnlineResource.from(new JSONObject("{\"id\":\"" + id + "\",\"type\":\"tv_show\",\"name\":\"City Lights\"}"));
        TVShowDetailsActivity.start(Screens.caller(), show, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
        return Screens.opened(TVShowDetailsActivity.class).get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showPageListsHeaderSeasonsAndPagesEpisodes() throws Exception {
        TVShowDetailsActivity page = openShow("show_city");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Once the show has loaded, the page list holds seven items, and the seasons card is at
        // position 3.
        Server.await(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("City Lights", text(page.getWindow().getDecorView(), R.id.tv_show_title));
        assertEquals("2 seasons, 4 episodes", text(page.getWindow().getDecorView(), R.id.tv_show_season_episode));
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_actor_names).contains("Lata Das"));
        ExpandView description = page.findViewById(R.id.expand_view);
        description.performClick();
        assertTrue(!description.collapsed);
        // the seasons card sits below the show's header and actions
        list.scrollToPosition(3);
        // The episode strip exists only after scrolling has bound the seasons card.
        Server.await(() -> page.findViewById(R.id.episode_list) != null);

        RecyclerView seasons = page.findViewById(R.id.season_list);
        assertEquals(2, seasons.getAdapter().getItemCount());
        MXSlideRecyclerView episodes = page.findViewById(R.id.episode_list);
        TypeAdapter strip = (TypeAdapter) episodes.getAdapter();
        assertEquals(2, strip.getItemCount());
        assertEquals("Arrival", ((Feed) strip.items.get(0)).getName());
        // sliding to the end of season 1 loads its next page
        episodes.scrollBy(10000, 0);
        // Scrolling far past the end and then reporting the idle state makes the strip ask for the
        // next page.
        episodes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // the spinner at the end gives way to the loaded page
        Server.await(() -> strip.getItemCount() == 3 && strip.items.get(2) instanceof Feed);
        assertEquals("Night Shift", ((Feed) strip.items.get(2)).getName());
        // season 2 replaces the strip with its own episodes
        Server.await(() -> seasons.getChildCount() == 2);
        // Waits for both season items to be laid out before clicking the second one. The strip
        // then holds that season's single episode.
        seasons.getChildAt(1).performClick();
        // The adapter is read again on each poll instead of using strip, since the season switch
        // may have replaced it.
        Server.await(() -> ((TypeAdapter) episodes.getAdapter()).items.size() == 1
                && "New Roads".equals(((Feed) ((TypeAdapter) episodes.getAdapter()).items.get(0)).getName()));
        // an episode plays in the player
        Server.await(() -> episodes.getChildCount() == 1);
        assertTrue(episodes.isShown());
        episodes.getChildAt(0).performClick();
        // The episode's Feed is passed to the player under the resource extra.
        Intent play = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("ep_city_4", ((Feed) play.getSerializableExtra("resource")).getId());
        // a reload rebinds the seasons card, and its two strips keep one spacing each
        list.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // One decoration on each strip after the rebind shows that binding again does not add a
        // second one.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.episode_list)).getItemDecorationCount());
        assertEquals(1, seasons.getItemDecorationCount());
    }

    private static ThumbInfo showState() throws Exception {
        return ((TvShow) Downloads.resource("tv_show", "show_city")).getUaInfo();
    }

    @Test
    public void showActionsTooltipLeadsToSignInAndWatchlistAndThumbsToggle() throws Exception {
        TVShowDetailsActivity page = openShow("show_city");
        Server.await(() -> page.findViewById(R.id.layout_watchlist) != null);
        // first visit: the tooltip over the watchlist button; tapping it taps the button
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        PopupWindow tooltip = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        // Tapping the tooltip closes it and taps the watchlist button. That needs sign-in, so the
        // page starts an activity for a result.
        tooltip.getContentView().performClick();
        assertFalse(tooltip.isShowing());
        ShadowActivity.IntentForResult login = Shadows.shadowOf(page).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
        // The login result is handed back to the page, which then completes the watchlist add.
        Shadows.shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, Shadows.shadowOf(signIn).getResultIntent());
        Server.await(() -> state().inWatchlist == 1);
        View thumb = page.findViewById(R.id.layout_dislike);
        thumb.performClick();
        // The first tap sets a thumb status, and the second clears it back to 0.
        Server.await(() -> state().thumbStatus != 0);
        thumb.performClick();
        Server.await(() -> state().thumbStatus == 0);
        // shared to WhatsApp, which is not installed here
        page.findViewById(R.id.layout_share).performClick();
        assertEquals(page.getString(R.string.share_app_not_install_whatsapp), ShadowToast.getTextOfLatestToast());
        // "Share" shares the show's link
        ArrayList<View> share = new ArrayList<>();
        ((ViewGroup) thumb.getParent()).findViewsWithText(share, page.getString(R.string.detail_share), View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("/share/show_city"));
    }

    /**
     * Turns any exception from showState into an AssertionError, so the call can sit inside the
     * await conditions and a failed read fails the test.
     */
    private static ThumbInfo state() {
        try {
            return showState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedLoadsRetryAndAFailedEpisodePageLeavesTheStripToSlideAgain() throws Exception {
        // The unreachable address makes the first page load fail and show retry.
        System.setProperty("content.server", "http://127.0.0.1:1");
        TVShowDetailsActivity page = openShow("show_city");
        Server.await(() -> page.findViewById(R.id.retry).isShown());
        // The property is set back to the test server before retrying, otherwise the reload would
        // fail again.
        System.setProperty("content.server", server.server.url());
        page.findViewById(R.id.retry).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Server.await(() -> list.getAdapter().getItemCount() == 7);
        list.scrollToPosition(3);
        Server.await(() -> page.findViewById(R.id.episode_list) != null);
        MXSlideRecyclerView episodes = page.findViewById(R.id.episode_list);
        TypeAdapter strip = (TypeAdapter) episodes.getAdapter();
        System.setProperty("content.server", "http://127.0.0.1:1");
        episodes.scrollBy(10000, 0);
        episodes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The strip grows to 3 at once, because a loading item is added after the 2 episodes
        // before the request ends.
        assertEquals(3, strip.getItemCount());
        // the failed page takes its spinner away and keeps the episodes
        Server.await(() -> strip.getItemCount() == 2);
        System.setProperty("content.server", server.server.url());
        // With the server back, a new idle scroll state must start the page load again, so a
        // failed load leaves paging usable.
        episodes.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Server.await(() -> strip.getItemCount() == 3 && strip.items.get(2) instanceof Feed);
    }
}
