/*
 * Robolectric tests of where the online home's cards lead, run against the Server rule's content
 * server. Each test opens the home with OnlineHomeTest.open, clicks a tab, waits for a known
 * number of sections, then measures and lays out a section's horizontal list so its cards exist as
 * children. A click is checked through the next intent the home started. The static play helpers
 * carry this on into the player page, and GenreTest-style tests in the package reuse them.
 */
package com.torvonex.videoplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.torvonex.videoplayer.ad.online.features.more.OnlineFlowEntranceActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.Players;
import testing.Server;

/**
 * Runs with the Android mcc404 resource qualifier, the same one every online test here uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc404")
public class CardRoutingTest {
    @Rule public Server server = new Server();

    @Test
    public void aVideoCardPlaysAShowCardOpensItsPageAndMoreOpensTheFlowPage() throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Tab 2 is expected to show three sections, the first of them holding the cards.
        RecyclerView sections = OnlineHomeTest.sections(home, 3);
        RecyclerView cards = sections.getChildAt(0).findViewById(R.id.recycler_view);
        // A measure spec of 0 is UNSPECIFIED; without a layout pass the RecyclerView has no child
        // views and getChildAt would return null.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 2000);

        // The first card starts the player, the second a show page, and the section's More link
        // the flow page; each getNextStartedActivity call takes the next started intent.
        cards.getChildAt(0).performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        cards.getChildAt(1).performClick();
        assertEquals(TVShowDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TextView more = sections.getChildAt(0).findViewById(R.id.more);
        assertEquals("More", more.getText().toString());
        more.performClick();
        assertEquals(OnlineFlowEntranceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a card of the Home tab's Trending section and opens the player it starts, with its related flows laid out. */
    static ExoPlayerActivity play(int position) throws Exception {
        // Tab 2, three sections and section 0 are the Home tab's Trending section, the same place
        // the first test clicks in.
        return play(2, 3, 0, position);
    }

    /** The same from a section of a tab (and the number of its sections). */
    static ExoPlayerActivity play(int tab, int sections, int section, int position) throws Exception {
        OnlineActivityMediaList home = OnlineHomeTest.open();
        ((ViewGroup) home.findViewById(R.id.tabs)).getChildAt(tab).performClick();
        RecyclerView cards = OnlineHomeTest.sections(home, sections).getChildAt(section).findViewById(R.id.recycler_view);
        cards.measure(0, 0);
        // The 4000-pixel width makes room for cards far along the row;
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        cards.layout(0, 0, 4000, 2000);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // setup() takes the player through create, start and resume, so its views and fragment
        // exist before they are read.
        ExoPlayerActivity player = Robolectric.buildActivity(ExoPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup root = player.findViewById(R.id.detail_container);
        // The related flows arrive after a server load and are added as the last child of
        // detail_container, so the test waits until that child is a RecyclerView.
        Server.await(() -> root.getChildAt(root.getChildCount() - 1) instanceof RecyclerView);
        RecyclerView list = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        // Exact 1080 by 4000 specs give the list a real size so its rows get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return player;
    }

    @Test
    public void aSongOnTheHomeTabOpensItsPlayerPageWithItsRelatedCardsAndPlays() throws Exception {
        // "Sunrise", in the Trending and Music cards; the Music card also holds an artist
        ExoPlayerActivity player = play(5);
        assertEquals("Sunrise", ((TextView) player.findViewById(R.id.tv_music_title)).getText().toString());
        assertEquals("Trending", ((TextView) player.findViewById(R.id.title_tab)).getText().toString());
        // it plays, and so do an episode of the section ("Arrival"), the Music tab's second song ("By the Sea")
        // and the Browse tab's movie ("Green Hills")
        for (ExoPlayerActivity page : new ExoPlayerActivity[] {player, play(3), play(3, 5, 0, 1), play(0, 4, 1, 0)}) {
            // Each page must create its player fragment and report a positive duration before the
            // error check means anything.
            Players.await(() -> page.getPlayerFragment() != null && page.getPlayerFragment().getDuration() > 0);
            assertNull(page.getPlayerFragment().getError());
        }
    }

    @Test
    public void sharingAVideoSendsItsLink() throws Exception {
        // Position 0 of Trending is the clip whose title and link the share text should carry.
        ExoPlayerActivity player = play(0);
        player.findViewById(R.id.secondary_share_button).performClick();
        assertEquals("Watch Morning Run: https://videoapp.example/share/clip_run",
                shadowOf(player).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
