/*
 * Tests the subscription screen's publisher page against the test content server. Subscriptions
 * are seeded with Lists.add, and the screen is opened from the intent that
 * MySubscriptionActivity.start builds. The page's list is then checked for its rows, taps that
 * open details, paging, unsubscribing, the signed-out toast, the empty view and a retry after a
 * failed load. Signing in stores a UserInfo through UserSession, and an empty user name is used
 * for the signed-out case.
 */
package com.torvonex.videoplayer.ad.online.features.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static testing.Lists.row;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import contentserver.ContentServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Lists;
import testing.Server;
import com.torvonex.videoplayer.ad.online.model.bean.UserInfo;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MySubscriptionsTest {
    @Rule public Server server = new Server();

    /**
     * Stores a user with only a name set; calling it with an empty name is how these tests reach
     * the signed-out state.
     */
    private static void signIn(String name) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        UserSession.saveUserInfo(user);
    }

    /** Opens the screen from the intent MySubscriptionActivity.start builds; its pager's one page. */
    private static SubscriptionPublisherFragment open() throws Exception {
        // A plain caller activity lets the test catch the exact intent that start sends, with null
        // as its second argument, instead of building one by hand.
        Activity caller = Robolectric.setupActivity(Activity.class);
        MySubscriptionActivity.start(caller, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        MySubscriptionActivity activity = Robolectric.buildActivity(MySubscriptionActivity.class, intent).setup().get();
        // The first fragment the manager holds is taken as the pager's page; the cast fails if
        // another fragment comes first.
        SubscriptionPublisherFragment page = (SubscriptionPublisherFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waits until page.loader.loaded is false; every test reads the list only after this
        // returns.
        Server.await(() -> !page.loader.loaded);
        return page;
    }

    private static RecyclerView list(SubscriptionPublisherFragment page) {
        return page.getView().findViewById(R.id.recyclerview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFollowedPublishersAndArtistsAndOpensTheirPages() throws Exception {
        signIn("asha");
        Lists.add("subscribe", "publisher", "pub_daily");
        Lists.add("subscribe", "music_artist", "artist_asha");
        Lists.add("subscribe", "tv_show", "show_city");
        SubscriptionPublisherFragment page = open();
        RecyclerView list = list(page);
        // the TV show is not a publisher or an artist: this page leaves it out
        assertEquals(2, list.getAdapter().getItemCount());
        // The artist is expected in row 0 and the publisher in row 1.
        assertEquals("Asha Rao", text(row(list, 0), R.id.title));
        assertEquals("Daily Clips", text(row(list, 1), R.id.title));
        assertEquals("121 subscribers", text(row(list, 1), R.id.count));

        row(list, 1).performClick();
        Intent details = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PublisherDetailsActivity.class.getName(), details.getComponent().getClassName());
        row(list, 0).performClick();
        // getNextStartedActivity takes the next started intent off the queue, so this read gets
        // the artist page opened by the row 0 tap.
        details = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MusicArtistDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The artist page receives the subscribed resource as a serializable extra named resource.
        assertEquals("artist_asha", ((OnlineResource) details.getSerializableExtra("resource")).getId());
    }

    @Test
    public void scrolledToItsEndTheListLoadsTheNextPage() throws Exception {
        // Eight publishers plus one artist make nine subscriptions; the first load shows eight of
        // them.
        Lists.add("subscribe", "publisher", "pub_daily", "pub_cinema", "pub_news", "pub_kitchen", "pub_travel", "pub_garden", "pub_cars", "pub_pets");
        Lists.add("subscribe", "music_artist", "artist_asha");
        RecyclerView list = list(open());
        assertEquals(8, list.getAdapter().getItemCount());
        // The returned row is unused; the call is made for its effect on the list before the
        // scroll.
        row(list, 7);
        // Scrolling far past the end reaches the list's last row, and the next page brings the
        // ninth item.
        list.scrollBy(0, 100000);
        Server.await(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("Daily Clips", text(row(list, 8), R.id.title));
    }

    @Test
    public void aRowsButtonUnsubscribesOnTheServerAndTheRowShowsIt() throws Exception {
        signIn("asha");
        Lists.add("subscribe", "publisher", "pub_daily");
        SubscriptionPublisherFragment page = open();
        RecyclerView list = list(page);
        // Tapping the row's subscribe button removes pub_daily on the server; the row's count then
        // drops from 121 subscribers to 120 and the button is no longer selected.
        row(list, 0).findViewById(R.id.subscribe).performClick();
        Server.await(() -> !Lists.onServer("subscribe").contains("pub_daily"));
        Server.await(() -> "120 subscribers".equals(text(row(list, 0), R.id.count)));
        assertFalse(row(list, 0).findViewById(R.id.subscribe).isSelected());
    }

    @Test
    public void aSignedOutTapAsksToSignIn() throws Exception {
        signIn("asha");
        Lists.add("subscribe", "publisher", "pub_daily");
        // The subscription is added while signed in, then the empty name signs the user out before
        // the screen opens.
        signIn("");
        SubscriptionPublisherFragment page = open();
        row(list(page), 0).findViewById(R.id.subscribe).performClick();
        assertEquals(page.getString(R.string.sub_msg_need_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noSubscriptionsShowTheEmptyView() throws Exception {
        // Nothing is seeded and no user is signed in, so the load returns no rows.
        SubscriptionPublisherFragment page = open();
        assertEquals(0, list(page).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheList() throws Exception {
        signIn("asha");
        Lists.add("subscribe", "publisher", "pub_daily");
        // Stopping the server while keeping its port makes the first load fail, so the retry view
        // is shown.
        int port = server.server.port();
        server.server.stop();
        SubscriptionPublisherFragment page = open();
        assertEquals(View.VISIBLE, page.retryView.getVisibility());

        // A new server on the same port keeps the app's address valid; the subscription is added
        // again there before Retry.
        server.server = ContentServer.start(port);
        Lists.add("subscribe", "publisher", "pub_daily");
        page.retryView.performClick();
        Server.await(() -> list(page).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, page.retryView.getVisibility());
    }
}
