/*
 * Robolectric tests of the genre path on the Browse tab (tab 0, four sections), run against the
 * Server rule's content server. The genre card opens GenreActivity, which shows one tab per tag
 * list; the visible tab's list of tags opens ResourceByTagActivity for a tag. The tagPage helper
 * builds that page from the started intent, waits for its cards and lays them out.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.resourcebytag.ResourceByTagActivity;
import com.torvonex.videoplayer.ad.online.features.tag.GenreActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class GenreTest {
    @Rule public Server server = new Server();

    @Test
    public void theGenreCardOpensOneTabPerTagListAndATagOpensItsResources() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(0).performClick();
        RecyclerView sections = OnlineHomeTest.sections(home, 4);
        View genreCard = sections.getChildAt(0);
        assertEquals("Browse", ((TextView) genreCard.findViewById(R.id.tags_title)).getText().toString());
        // The whole card is the click target, not a single tag inside it.
        genreCard.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), intent.getComponent().getClassName());

        GenreActivity genre = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        ViewGroup tabs = genre.findViewById(R.id.tabs);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Languages", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Only the ViewPager's current page has its user-visible hint set; if no fragment had it,
        // tags would stay null and the measure below would throw.
        RecyclerView tags = null;
        for (Fragment f : genre.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) tags = (RecyclerView) f.getView();
        }
        // Laying out the list creates its rows, so getChildAt(0) is the first tag.
        tags.measure(0, 0);
        tags.layout(0, 0, 480, 800);
        assertEquals("Drama", ((TextView) tags.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tags.getChildAt(0).performClick();
        Intent tagIntent = shadowOf(genre).getNextStartedActivity();
        assertEquals(ResourceByTagActivity.class.getName(), tagIntent.getComponent().getClassName());

        // the tag's page is "two_pic": its videos are poster cards, two in a row
        RecyclerView items = tagPage(tagIntent, "Drama", 4);
        // Two spans means two poster cards in each row.
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        assertEquals("The River", ((TextView) items.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // This card layout has no gridCoverPoster view, so the lookup gives null.
        assertEquals(null, items.getChildAt(0).findViewById(R.id.gridCoverPoster));
        // the other genre opens its page too
        tags.getChildAt(1).performClick();
        // Sport is expected to list exactly one video, Morning Run.
        RecyclerView sport = tagPage(shadowOf(genre).getNextStartedActivity(), "Sport", 1);
        assertEquals("Morning Run", ((TextView) sport.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** Opens the tag page the intent names and lays out its cards once count of them have loaded. */
    private static RecyclerView tagPage(Intent intent, String title, int count) throws InterruptedException {
        // setup() brings the page to resumed, so its fragment and list exist.
        ResourceByTagActivity byTag = Robolectric.buildActivity(ResourceByTagActivity.class, intent).setup().get();
        assertEquals(title, byTag.getTitle().toString());
        // The page's first fragment has the list as its root view.
        RecyclerView items = (RecyclerView) byTag.getSupportFragmentManager().getFragments().get(0).getView();
        // The loaded cards arrive later than setup, so the helper waits until the adapter holds
        // exactly count items before laying them out.
        Server.await(() -> items.getAdapter().getItemCount() == count);
        items.measure(0, 0);
        items.layout(0, 0, 480, 4000);
        return items;
    }
}
