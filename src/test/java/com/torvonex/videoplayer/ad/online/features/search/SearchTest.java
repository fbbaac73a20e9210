/*
 * Exercises the search screen against the test content server. A keyword typed into the box and
 * sent with the search button fills the results list with one section per matching card, while an
 * empty keyword or one with no matches shows the empty view. A searched word comes back as a
 * history chip on the next screen, and the home's search button opens a hot search list whose rows
 * search on a tap. Asynchronous loads are waited on with Server.await, and the history store's
 * singletons are reset around every test.
 */
package com.torvonex.videoplayer.ad.online.features.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.OnlineActivityMediaList;
import com.torvonex.videoplayer.ad.OnlineHomeTest;
import com.torvonex.videoplayer.ad.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testing.Screens;
import testing.Server;
import unnamed.FromStackUtil;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule public Server server = new Server();

    /** The history store's singletons hold a test's app; each test starts and ends anew. */
    @Before
    @After
    public void freshHistoryStore() throws Exception {
        for (String name : new String[]{"HistoryRepository", "DatabaseManager", "HistoryDbHelper"}) {
            // Each name is a class in the unnamed package with a static field called instance;
            // setAccessible reaches it even if private, and getDeclaredField throws if a class
            // lacks the field, which fails the setup.
            Field field = Class.forName("unnamed." + name).getDeclaredField("instance");
            field.setAccessible(true);
            // The receiver argument is null because the field is static; the value null drops the
            // held instance.
            field.set(null, null);
        }
    }

    /** The search screen as opened from the online home. */
    private static SearchActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("fromList", FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static List<String> sectionTitles(RecyclerView results) {
        // The tall 4000 pixel layout lets every section become a child view; only laid-out
        // children are read, so sections past that height would be missed.
        results.measure(0, 0);
        results.layout(0, 0, 480, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < results.getChildCount(); i++) {
            // Reads each section's R.id.title text in on-screen order.
            titles.add(((TextView) results.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Only sets the text and taps the search button without waiting, so callers follow it with
     * Server.await.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_keyword)).setText(keyword);
        activity.findViewById(R.id.search_go).performClick();
    }

    @Test
    public void aKeywordBringsItsResultSectionsAndIsKeptInTheHistory() throws Exception {
        SearchActivity activity = open();
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        search(activity, "City");
        Server.await(() -> results.getAdapter().getItemCount() > 0);
        // one section per card holding a match that a section can show: "City Lights" is in the
        // Trending and Shows cards, and a banner of the Featured card (no section)
        assertEquals("[Trending, Shows]", sectionTitles(results).toString());
        // the next search screen shows the word as a history chip, which searches it again
        SearchActivity again = open();
        RecyclerView chips = again.findViewById(R.id.search_history);
        chips.measure(0, 0);
        chips.layout(0, 0, 480, 100);
        assertEquals("City", ((TextView) chips.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Tapping the chip runs the search again: the results load and the keyword box is filled
        // with the chip's word.
        chips.getChildAt(0).performClick();
        RecyclerView againResults = again.findViewById(R.id.recycler_view);
        Server.await(() -> againResults.getAdapter().getItemCount() > 0);
        assertEquals("City", ((EditText) again.findViewById(R.id.search_keyword)).getText().toString());
    }

    @Test
    public void anEmptyKeywordOrAnEmptyAnswerShowsNothingFound() throws Exception {
        SearchActivity activity = open();
        View empty = activity.findViewById(R.id.search_empty);
        search(activity, "");
        Server.await(() -> empty.getVisibility() == View.VISIBLE);
        // Hiding the empty view again keeps the next wait from passing on the first search's
        // state.
        empty.setVisibility(View.GONE);
        search(activity, "zzzz");
        Server.await(() -> empty.getVisibility() == View.VISIBLE);
        // The unmatched keyword also leaves the results adapter with zero items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /**
     * Robolectric applies the mcc404 configuration qualifier to this test.
     */
    @Test
    @Config(qualifiers = "mcc404")
    public void theHomesSearchButtonOpensTheHotSearchesAndATapSearchesOne() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        home.findViewById(R.id.iv_search).performClick();
        // Clicking the home's search icon starts the search screen; Screens.opened supplies that
        // started activity.
        SearchActivity activity = Screens.opened(SearchActivity.class).get();
        ListView hot = activity.findViewById(R.id.hot_search_list);
        // The hot list gets its adapter only after its load, so the wait comes before the layout
        // that creates its rows.
        Server.await(() -> hot.getAdapter() != null);
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 1000);
        // the most viewed resources of the catalogue, most viewed first
        TextView first = hot.getChildAt(0).findViewById(R.id.suggestion_text);
        assertEquals("The River", first.getText().toString());
        assertEquals(5, hot.getChildCount());
        // Clicking item 0 copies its text into the keyword box and searches it, as the next checks
        // show.
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        assertEquals("The River", ((EditText) activity.findViewById(R.id.search_keyword)).getText().toString());
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        Server.await(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("[Trending, Shows]", sectionTitles(results).toString());
        // Once results arrive, the hot search list is hidden.
        assertEquals(View.GONE, hot.getVisibility());
    }
}
