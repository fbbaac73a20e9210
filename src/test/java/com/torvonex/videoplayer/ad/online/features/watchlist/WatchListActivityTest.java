/*
 * Tests the watch list screen against the test content server. Items of several types are seeded
 * with Lists.add, and the screen is opened from the intent Lists.more builds for the favourites
 * card. The checks cover paging and per-type cards, opening rows, the edit mode that checks and
 * deletes items on the server, a delete without network, the empty view and a retry after a failed
 * load. Each open waits until the activity's watchListLoader.loaded is false before any row is
 * read.
 */
package com.torvonex.videoplayer.ad.online.features.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import contentserver.ContentServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Lists;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class WatchListActivityTest {
    @Rule public Server server = new Server();

    private static void addToWatchlist(String type, String... ids) throws Exception {
        // Passes the type and ids through to Lists.add under the watchlist list.
        Lists.add("watchlist", type, ids);
    }

    /** Opens the screen from the home's favourites card. */
    private static WatchListActivity open() throws Exception {
        Intent intent = Lists.more("card_favourite");
        WatchListActivity activity = Robolectric.buildActivity(WatchListActivity.class, intent).setup().get();
        Server.await(() -> !activity.watchListLoader.loaded);
        return activity;
    }

    private static int rows(WatchListActivity activity) {
        // The type witness picks RecyclerView for the generic findViewById so getAdapter can be
        // called on the result.
        return activity.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount();
    }

    private static View row(WatchListActivity activity, int position) {
        return Lists.row(activity.findViewById(R.id.recyclerview), position);
    }

    /** Whether a view or one inside it shows the text. */
    private static boolean shows(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text with the same
        // characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        // Searches child views depth first and stops at the first match; a view that is neither a
        // matching TextView nor a group gives false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void pagesTheWatchlistWithACardPerTypeAndOpensARow() throws Exception {
        // Four clips plus one item of each of six other types make ten items.
        addToWatchlist("short_video", "clip_run", "clip_rain", "clip_food", "clip_park");
        addToWatchlist("tv_episode", "ep_city_1");
        addToWatchlist("music_video", "song_sun");
        addToWatchlist("music_album", "album_summer");
        addToWatchlist("music_playlist", "playlist_chill");
        addToWatchlist("tv_show", "show_city");
        addToWatchlist("movie_video", "movie_river");
        WatchListActivity activity = open();
        // The returned row is unused; the call is made before the scroll to the end.
        row(activity, 0);
        // scrolled to its end, the list loads the next page
        activity.<android.support.v7.widget.RecyclerView>findViewById(R.id.recyclerview).scrollBy(0, 100000);
        // The wait passes once the list holds all ten items.
        Server.await(() -> rows(activity) == 10);
        String[] names = {"The River", "City Lights", "Chill", "Summer Songs", "Sunrise", "Arrival", "Park Walk"};
        // Rows 0 to 6 are expected to show these names in this order, each in the first view of
        // the row's card container; the name is the assertion message, so a failure names the
        // missing title.
        for (int i = 0; i < names.length; i++) {
            View card = ((ViewGroup) row(activity, i).findViewById(R.id.card_container)).getChildAt(0);
            assertTrue(names[i], shows(card, names[i]));
        }

        // Outside edit mode, row 0 opens the player and row 1 the TV show details.
        row(activity, 0).performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        row(activity, 1).performClick();
        assertEquals(TVShowDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editModeChecksRowsOrAllAndRemovesThemOnTheServer() throws Exception {
        addToWatchlist("short_video", "clip_run", "clip_rain", "clip_food");
        WatchListActivity activity = open();
        // The edit menu item starts an action mode and shows each row's check box.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        assertTrue(activity.actionMode != null);
        CheckBox box = row(activity, 0).findViewById(R.id.check_box);
        assertEquals(View.VISIBLE, box.getVisibility());

        // Select all checks all three rows and relabels the button to deselect all; a second tap
        // clears the selection.
        activity.selectAllButton.performClick();
        assertEquals(3, activity.selectedResources.size());
        assertEquals(activity.getString(R.string.deselect_all), activity.selectAllButton.getText().toString());
        activity.selectAllButton.performClick();
        assertEquals(0, activity.selectedResources.size());

        // In edit mode a row tap checks the row instead of opening it.
        row(activity, 0).performClick();
        row(activity, 2).performClick();
        assertTrue(((CheckBox) row(activity, 2).findViewById(R.id.check_box)).isChecked());
        // Delete ends the action mode at once while the removal on the server finishes later; of
        // three rows one remains, and the server check implies the checked rows 0 and 2 held
        // clip_food and clip_run.
        activity.findViewById(R.id.delete_btn).performClick();
        assertFalse(activity.actionMode != null);
        Server.await(() -> rows(activity) == 1);
        assertTrue(shows(row(activity, 0), "Monsoon Rain"));
        assertFalse(Lists.onServer("watchlist").contains("clip_food") || Lists.onServer("watchlist").contains("clip_run"));
    }

    @Test
    public void withoutANetworkNothingIsRemoved() throws Exception {
        addToWatchlist("short_video", "clip_run");
        WatchListActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        row(activity, 0).performClick();
        // With no active network reported after the row is checked, delete shows the network
        // toast, keeps the action mode and leaves the item on the server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.delete_btn).performClick();
        assertEquals(activity.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.actionMode != null);
        assertTrue(Lists.onServer("watchlist").contains("clip_run"));
    }

    @Test
    public void anEmptyWatchlistShowsTheEmptyView() throws Exception {
        WatchListActivity activity = open();
        assertEquals(0, rows(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // Stopping the server but keeping its port makes the first load fail; a new server on that
        // port then serves the retry, with the item added only after the restart, so one row is
        // expected.
        int port = server.server.port();
        server.server.stop();
        WatchListActivity activity = open();
        assertEquals(View.VISIBLE, activity.retryView.getVisibility());

        server.server = ContentServer.start(port);
        addToWatchlist("short_video", "clip_run");
        activity.retryView.performClick();
        Server.await(() -> rows(activity) == 1);
        assertEquals(View.GONE, activity.retryView.getVisibility());
    }
}
