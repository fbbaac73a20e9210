/*
 * Drives the online home from a section's "more" button to the page that button opens, with the
 * content server rule answering the app's requests. Each test opens the home through
 * OnlineHomeTest.open, clicks a tab and waits for its sections. It then clicks "more" and builds
 * OnlineFlowEntranceActivity from the intent the home started. The second test reports the
 * fragment the page holds and, by reflection on the adapter's binders list, the binder behind each
 * visible card.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.torvonex.videoplayer.ad.online.features.more.OnlineFlowEntranceActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Server;
import unnamed.TypeAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class MorePageTest {
    /**
     * JUnit needs rule fields to be public; the rule serves the app's requests during each test.
     */
    @Rule public Server server = new Server();

    @Test
    public void aFlowsMorePageListsItsItemsAndPagesTheRestFromTheServer() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        sections.getChildAt(0).findViewById(R.id.more).performClick();
        // The home does not start the page itself under Robolectric; the test takes the recorded
        // intent and builds the activity from it.
        Intent intent = shadowOf(home).getNextStartedActivity();

        OnlineFlowEntranceActivity more = Robolectric.buildActivity(OnlineFlowEntranceActivity.class, intent).setup().get();
        assertEquals("Trending", more.getTitle().toString());
        RecyclerView items = more.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        items.measure(0, 0);
        // The 20000 px tall box lays out all eight cards, so the last one is in view, which is
        // what makes the list ask for its next page.
        items.layout(0, 0, 480, 20000);
        assertEquals(8, items.getAdapter().getItemCount());
        // the list's end is in view: the next page comes from the server
        items.scrollBy(0, 10);
        // The count goes from 8 to 9 only once the server's next page has arrived, so this waits
        // rather than asserting at once.
        Server.await(() -> items.getAdapter().getItemCount() == 9);
    }

    @Test
    public void flowsOfMoviesSeasonsShowsOrAMixGetTheirPagesCardsInTheFlowsStyle() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ViewGroup tabs = home.findViewById(R.id.tabs);
        tabs.getChildAt(0).performClick();
        RecyclerView browse = OnlineHomeTest.sections(home, 4);
        assertEquals("MovieFlowFragment PosterLargeBinder", morePage(home, browse, 1));
        assertEquals("SeasonFlowFragment TvSeasonCoverAdapter", morePage(home, browse, 2));
        assertEquals("TvShowChannelFlowFragment CompactTvShowAdapter", morePage(home, browse, 3));
        tabs.getChildAt(2).performClick();
        // "Shows" holds a show, a season and a movie
        assertEquals("NormalFragment CompactTvShowAdapter CompactTvSeasonAdapter PosterCard",
                morePage(home, OnlineHomeTest.sections(home, 3), 1));
    }

    /** The page that a section's "more" opens, and the binder of each card it shows. */
    private static String morePage(OnlineActivityMediaList home, RecyclerView sections, int index) throws Exception {
        // laid out again: the sections may have changed since they were first laid out
        sections.measure(0, 0);
        // A layout is needed before findViewHolderForAdapterPosition, which finds only holders
        // that are laid out; 4000 px holds every section here.
        sections.layout(0, 0, 480, 4000);
        sections.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.more).performClick();
        OnlineFlowEntranceActivity more = Robolectric.buildActivity(OnlineFlowEntranceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Fragment page = more.getSupportFragmentManager().getFragments().get(0);
        RecyclerView items = page.getView().findViewById(R.id.recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 480, 4000);
        // The field is read by reflection, and setAccessible lets the test read it whatever its
        // access.
        Field binders = TypeAdapter.class.getDeclaredField("binders");
        binders.setAccessible(true);
        StringBuilder shown = new StringBuilder(page.getClass().getSimpleName());
        for (int i = 0; i < items.getChildCount(); i++) {
            // The item view type indexes the adapter's binders list, so a card of type 2 is named
            // after the third binder.
            int type = items.getChildViewHolder(items.getChildAt(i)).getItemViewType();
            shown.append(' ').append(((List<?>) binders.get(items.getAdapter())).get(type).getClass().getSimpleName());
        }
        return shown.toString();
    }
}
