/*
 * Exercises the watch-history screen against the content server. Feeds are written to this
 * device's history by FeedHistoryWriter and uploaded by HistorySyncTask, then listed, paged,
 * edited and deleted by HistoryActivity. Before each test, the static instance fields of three
 * history-store classes are set to null, so that a fresh repository is built for the current app.
 * Helpers build feeds from JSON, watch them and wait for the repository to grow. Further helpers
 * open the screen from the home's history card or from a bare intent, and wait until the
 * presenter's loader has its loaded flag false. The failure cases stop the server and check that
 * the rows stay and that an error shows.
 */
package com.torvonex.videoplayer.ad.online.features.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentBase;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import testing.Lists;
import testing.Pages;
import testing.Players;
import testing.Server;
import static testing.Lists.row;
import unnamed.FeedHistoryWriter;
import unnamed.HistoryRepository;
import unnamed.HistorySyncTask;
import unnamed.JsonHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    @Rule public Server server = new Server();

    /** The history store's singletons hold the previous test's app; each test starts anew. */
    @Before
    public void freshHistoryStore() throws Exception {
        // Each class's instance field is cleared by reflection; getInstance afterwards builds the
        // repository anew.
        for (String name : new String[]{"HistoryRepository", "DatabaseManager", "HistoryDbHelper"}) {
            Field field = Class.forName("unnamed." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        HistoryRepository.getInstance();
    }

    private static Feed feed(String id, String type, String name) throws Exception {
        // The JSON is built by string joining, so id, type and name must not contain quotes or
        // backslashes.
        return (Feed) OnlineResource.from(new JSONObject(
                "{\"id\":\"" + id + "\",\"type\":\"" + type + "\",\"name\":\"" + name + "\"}"));
    }

    /** Watches a feed: the app writes it to its history on this device. */
    private static void watch(Feed feed) throws Exception {
        // The size is taken first because the write is awaited, not taken as done when
        // saveToHistory returns.
        int before = HistoryRepository.getVideoHistory().size();
        FeedHistoryWriter.saveToHistory(feed);
        Server.await(() -> HistoryRepository.getVideoHistory().size() > before);
    }

    /** One feed watched and uploaded to the server's history (HistorySyncTask), one only here. */
    private static void watchedHereAndOnTheServer() throws Exception {
        watch(feed("clip_run", "short_video", "Morning Run"));
        // The sync uploads the local history and empties it, so "Morning Run" is then only on the
        // server, while "Monsoon Rain", watched after, is only here.
        new HistorySyncTask().execute();
        Server.await(() -> HistoryRepository.getVideoHistory().isEmpty());
        watch(feed("clip_rain", "short_video", "Monsoon Rain"));
    }

    /** Opens the screen from the home's history card. */
    private static ActivityController<HistoryActivity> open() throws Exception {
        return open(Lists.more("card_history"));
    }

    /** Opens the screen from the intent HistoryActivity.start builds with no caller stack. */
    private static ActivityController<HistoryActivity> openWithoutStack() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The three null arguments give the intent no caller stack.
        HistoryActivity.start(caller, null, null, null);
        return open(shadowOf(caller).getNextStartedActivity());
    }

    private static ActivityController<HistoryActivity> open(Intent intent) throws Exception {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class, intent).setup();
        HistoryActivity activity = controller.get();
        // The wait ends when the loader's loaded flag is false.
        Server.await(() -> !activity.presenter.loader.loaded);
        return controller;
    }

    private static String title(HistoryActivity activity, int position) {
        return ((TextView) row(activity.recyclerView, position).findViewById(R.id.title)).getText().toString();
    }

    /** Opens the card's item at position in the player, once its detail and the player show. */
    private static ActivityController<ExoPlayerActivity> play(ResourceFlow card, int position) throws Exception {
        ActivityController<ExoPlayerActivity> player = Players.open(card, position);
        // The watchlist button exists only once the item's detail and the player are shown.
        Players.await(() -> player.get().findViewById(R.id.watchlist_button) != null);
        return player;
    }

    @Test
    public void twoPlayedVideosAreListedNewestFirstAndASignInSendsThemToTheServer() throws Exception {
        ResourceFlow card = Players.card("card_player");
        // The first video is played and closed, which writes one history entry.
        play(card, 3).pause().stop().destroy();
        Server.await(() -> HistoryRepository.getVideoHistory().size() == 1);

        // the next video, paused ten seconds in; its watchlist button asks for a sign-in, which sends the history to the server
        ActivityController<ExoPlayerActivity> tone = play(card, 1);
        ExoPlayerFragmentBase player = tone.get().getPlayerFragment();
        // The clip is 12000 ms long; the double tap then moves the paused position to at least
        // 10000 ms.
        Players.await(() -> player.getDuration() == 12000);
        tone.get().findViewById(R.id.exo_pause).performClick();
        Players.doubleTap(tone.get().findViewById(R.id.player_view), 0.9f);
        Players.await(() -> player.getPosition() >= 10000);
        tone.get().findViewById(R.id.watchlist_button).performClick();
        // Signing in sends the local history to the server, which empties it here; the server's
        // history then holds "clip_chime".
        Pages.signIn(tone.get());
        Server.await(() -> HistoryRepository.getVideoHistory().isEmpty());
        assertTrue(Lists.onServer("history").contains("clip_chime"));
        // The position is taken before closing; closing writes the video again, with that position
        // as its watch time.
        long at = player.getPosition();
        tone.pause().stop().destroy();
        Server.await(() -> HistoryRepository.getVideoHistory().size() == 1);
        assertEquals(at, HistoryRepository.getVideoHistory().get(0).getWatchAt());

        HistoryActivity activity = open().get();
        assertEquals(2, activity.adapter.getItemCount());
        // The row from this device comes first, then the row uploaded to the server.
        assertEquals("Tuning Tone", title(activity, 0));
        assertEquals("Chime", title(activity, 1));
    }

    @Test
    public void anUploadWithoutNetworkKeepsTheRows() throws Exception {
        watch(feed("clip_run", "short_video", "Morning Run"));
        // With the server stopped, the upload's request fails.
        server.server.stop();
        // the upload and its request run at once; the failure comes back on the main thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new HistorySyncTask().execute();
        // Running the main looper delivers the failure; the one local row is still there
        // afterwards.
        ShadowLooper.idleMainLooper();
        assertEquals(1, HistoryRepository.getVideoHistory().size());
    }

    @Test
    public void listsThisDevicesHistoryBeforeTheServersAndOpensARow() throws Exception {
        watchedHereAndOnTheServer();

        HistoryActivity activity = open().get();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("Monsoon Rain", title(activity, 0));
        assertEquals("Morning Run", title(activity, 1));

        row(activity.recyclerView, 1).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("clip_run", ((OnlineResource) player.getSerializableExtra("resource")).getId());
    }

    @Test
    public void theServersHistoryLoadsItsNextPageAtTheListsEnd() throws Exception {
        String[] ids = {"clip_park", "clip_run", "clip_rain", "clip_food", "ep_city_1", "ep_city_2", "movie_river", "song_sun", "song_sea"};
        for (String id : ids) {
            // Each id's detail is fetched from the server, and its "profile" object becomes the
            // feed that is watched.
            watch((Feed) OnlineResource.from(new JSONObject(JsonHelper.fromJson("https://api.example/v1/detail/x/" + id))
                    .getJSONObject("profile")));
        }
        new HistorySyncTask().execute();
        Server.await(() -> HistoryRepository.getVideoHistory().isEmpty());

        HistoryActivity activity = open().get();
        // Laying the list out brings its end into view, which asks for the next page; the nine
        // rows come only after that.
        row(activity.recyclerView, 0);
        Server.await(() -> activity.adapter.getItemCount() == 9);
        assertEquals("Park Walk", title(activity, 8));
        // hasMore is false once the last page has come.
        assertFalse(activity.presenter.hasMore);

        // scrolled further than a screen, the back-to-top button shows and takes the list back
        activity.scrollListener.onScrolled(activity.recyclerView, 0, activity.getResources().getDisplayMetrics().heightPixels + 1);
        assertEquals(View.VISIBLE, activity.backToTopView.getVisibility());
        activity.backToTopView.performClick();
        assertEquals(View.GONE, activity.backToTopView.getVisibility());
        // Going back to the top resets the stored scroll offset to 0.
        assertEquals(0, activity.scrollListener.scrollOffset);
    }

    @Test
    public void editModeSelectsAllAndDeletesOnTheServerAndOnTheDevice() throws Exception {
        watchedHereAndOnTheServer();
        HistoryActivity activity = open().get();

        // Edit opens an action mode and shows the bottom bar.
        activity.findViewById(R.id.tv_menu_edit).performClick();
        assertNotNull(activity.actionMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // In edit mode a row tap checks the row instead of opening it.
        row(activity.recyclerView, 0).performClick();
        assertTrue(((CheckBox) row(activity.recyclerView, 0)
                .findViewById(R.id.check_box)).isChecked());
        activity.selectAllButton.performClick();
        assertEquals(2, activity.presenter.getSelectedCount());
        assertEquals(activity.getString(R.string.history_deselect_all), activity.selectAllButton.getText().toString());
        activity.selectAllButton.performClick();
        assertEquals(0, activity.presenter.getSelectedCount());

        // Deleting row 1, the server-only "Morning Run", also removes it from the server's history
        // page.
        row(activity.recyclerView, 1).performClick();
        activity.findViewById(R.id.delete_btn).performClick();
        Server.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals("Monsoon Rain", title(activity, 0));
        assertFalse(JsonHelper.fromJson("https://api.example/v1/paging/card/history").contains("clip_run"));

        // the selection ends from the home button
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertNull(activity.actionMode);
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void aFailedDeleteKeepsTheRowsAndSaysSo() throws Exception {
        watchedHereAndOnTheServer();
        HistoryActivity activity = open().get();
        activity.findViewById(R.id.tv_menu_edit).performClick();
        row(activity.recyclerView, 0).performClick();
        // The server is stopped after the selection, so the delete request fails, the delete_error
        // toast shows, and both rows and the local entry stay.
        server.server.stop();
        activity.findViewById(R.id.delete_btn).performClick();
        Server.await(() -> activity.getString(R.string.delete_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(1, HistoryRepository.getVideoHistory().size());
    }

    @Test
    public void aNewlyWatchedFeedMovesToTheTop() throws Exception {
        watch(feed("clip_run", "short_video", "Morning Run"));
        watch(feed("clip_rain", "short_video", "Monsoon Rain"));
        HistoryActivity activity = open().get();
        // "Morning Run" was watched first, so it is the second row.
        assertEquals("Morning Run", title(activity, 1));

        // played again from its row, it moves to the top when the player is left
        row(activity.recyclerView, 1).performClick();
        ActivityController<ExoPlayerActivity> player = Robolectric.buildActivity(ExoPlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        Server.await(() -> player.get().getPlayerFragment() != null);
        // Closing the player writes the feed again, so it moves to the top; the count stays 2
        // because the same feed is not listed twice.
        player.pause().stop().destroy();
        assertEquals("Morning Run", title(activity, 0));
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void noHistoryShowsTheEmptyHint() throws Exception {
        HistoryActivity activity = openWithoutStack().get();
        // With no history, the empty hint shows and the error view stays hidden.
        assertEquals(0, activity.adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_hint).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorView() throws Exception {
        // With the server stopped before opening, the load fails and the error view shows.
        server.server.stop();
        HistoryActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
