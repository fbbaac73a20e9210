/*
 * Robolectric tests of the last tab (index 4) of the online home, run against the Server rule's
 * content server. The first test seeds watchlist and history entries with Lists.add before the
 * home opens. It then reads each section as the concatenated texts that texts() collects and
 * checks where each header or card leads. The second stops the server to get the network-error
 * row, starts a new server and retries from that row.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.watchlist.WatchListActivity;
import contentserver.ContentServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Lists;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class HomeSectionsTest {
    @Rule public Server server = new Server();

    /** The texts a section shows, its horizontal list of cards laid out. */
    private static String texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 2000, 600);
        }
        if (view instanceof TextView) return ((TextView) view).length() > 0 ? ((TextView) view).getText() + "|" : "";
        StringBuilder texts = new StringBuilder();
        // The instanceof test in the loop condition makes a non-group view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static String started(OnlineActivityMediaList home) {
        // getNextStartedActivity takes the next started intent from the queue, so each call checks
        // the next click.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLastTabShowsTheOriginalsCardTheWatchlistAndTheHistory() throws Exception {
        // Seeded before the home opens, so the watchlist and history sections have entries when
        // the tab loads.
        Lists.add("watchlist", "movie_video", "movie_river");
        Lists.add("history", "tv_episode", "ep_city_1");
        Lists.add("history", "short_video", "clip_run");
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(4).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);

        String originals = texts(sections.getChildAt(0));
        // The shown texts are the failure message, so a mismatch prints what was actually on
        // screen.
        assertTrue(originals, originals.startsWith("Original|Originals|Made here, only here|Farm Days|Green Hills|English, Drama|0:30|Harbour Timelapse|"));
        assertTrue(texts(sections.getChildAt(1)), texts(sections.getChildAt(1)).startsWith("Recommended for you|The River|"));
        // an episode stands in the progress card, after the clip's slide card
        assertTrue(texts(sections.getChildAt(2)), texts(sections.getChildAt(2)).startsWith("History|1:35|Morning Run|Daily Clips|Arrival|S1 E1"));

        // the card opens its first resource, a show; the rows' headers open the watchlist and the history
        sections.getChildAt(0).findViewById(R.id.ad_container).performClick();
        assertEquals(TVShowDetailsActivity.class.getName(), started(home));
        sections.getChildAt(1).findViewById(R.id.root_layout).performClick();
        assertEquals(WatchListActivity.class.getName(), started(home));
        sections.getChildAt(2).findViewById(R.id.header).performClick();
        assertEquals(HistoryActivity.class.getName(), started(home));
    }

    @Test
    public void aPageThatFailsShowsTheNetworkErrorRowWhoseRetryLoadsItAgain() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        // The home itself has already loaded, so only the tab 4 request meets the stopped server.
        server.server.stop();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(4).performClick();
        // A failed page is expected to show one row, the error row.
        RecyclerView page = OnlineHomeTest.sections(home, 1);
        // Waits until row 0's error title reads the app's network-failure string.
        Server.await(() -> home.getString(R.string.err_network_fail).equals(
                ((TextView) Lists.row(page, 0).findViewById(R.id.error_title)).getText().toString()));

        // Port 0 takes any free port, so the new server's url is written back to the
        // content.server property before the retry.
        server.server = ContentServer.start(0);
        System.setProperty("content.server", server.server.url());
        Lists.row(page, 0).findViewById(R.id.error_action_btn).performClick();
        // After the retry the page is expected to show all three sections.
        assertEquals(3, OnlineHomeTest.sections(home, 3).getAdapter().getItemCount());
    }
}
