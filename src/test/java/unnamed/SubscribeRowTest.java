/*
 * Drives the follow control of a publisher in two places: the header row of the publisher page and
 * a subscribe row bound by CardListAdapter. Each tap is checked three ways: the button's selected
 * state, the follower count text moving by one, and the isSubscribed value that Pages.profile
 * reads back from the server. Signed out, a tap asks for sign-in first. The second test also
 * registers this object with EventBus and records every DataEvent, so the posted changes can be
 * counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.login.LoginActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.view.SubscribeButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class SubscribeRowTest {
    @Rule public Server server = new Server();

    /**
     * onEvent fills this list only while this object is registered with the default EventBus.
     */
    private final List<PublisherItem> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DataEvent event) {
        events.add(event.data);
    }

    private static PublisherDetailsActivity open(String id) throws Exception {
        ResourcePublisher publisher = (ResourcePublisher) OnlineResource.from(new JSONObject("{\"id\":\"" + id + "\",\"type\":\"publisher\"}"));
        return Pages.open(PublisherDetailsActivity.class,
                caller -> PublisherDetailsActivity.start(caller, publisher, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void publisherRowSubscribesAndUnsubscribesOnceSignedIn() throws Exception {
        PublisherDetailsActivity page = open("pub_daily");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Server.await(() -> list.getAdapter().getItemCount() > 1);
        View row = Pages.row(list, 0);
        SubscribeButton button = row.findViewById(R.id.sb_follow);

        button.performClick();
        // Signed out, the tap only shows the sign-in toast, and the server's value stays 0.
        assertEquals(page.getString(R.string.login_required), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Pages.profile("publisher", "pub_daily").getInt("isSubscribed"));

        // Once LoginActivity has been set up the user is signed in, so the next tap reaches the
        // server.
        Robolectric.buildActivity(LoginActivity.class).setup();
        button.performClick();
        Server.await(() -> button.isSelected());
        // The count follows the state: 120 becomes 121 on subscribe and goes back to 120 on
        // unsubscribe.
        assertEquals("121 followers", text(row, R.id.tv_count));
        assertEquals(1, Pages.profile("publisher", "pub_daily").getInt("isSubscribed"));
        button.performClick();
        Server.await(() -> !button.isSelected());
        assertEquals("120 followers", text(row, R.id.tv_count));
        assertEquals(0, Pages.profile("publisher", "pub_daily").getInt("isSubscribed"));

        // with no network the tap sends nothing and the page offers retry
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        button.performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.retry).getVisibility());
        assertEquals(0, Pages.profile("publisher", "pub_daily").getInt("isSubscribed"));
    }

    @Test
    public void subscribableRowSignsInFirstThenTogglesAndPostsTheChange() throws Exception {
        // a subscribe row of a publisher, as a list of subscribables shows it
        PublisherDetailsActivity page = open("pub_cinema");
        // The publisher is built from the server's own profile JSON, so its name and follower
        // count match what the server holds.
        ResourcePublisher cinema = (ResourcePublisher) OnlineResource.from(Pages.profile("publisher", "pub_cinema"));
        RecyclerView rows = new RecyclerView(page);
        rows.setLayoutManager(new LinearLayoutManager(page));
        ItemAdapter adapter = new ItemAdapter(new ArrayList<>(List.of(cinema)));
        // ResourcePublisher items are bound by CardListAdapter, which is given the page as its
        // context and the page's from-stack.
        adapter.register(ResourcePublisher.class, new CardListAdapter(page, page.getFromStack(), null));
        rows.setAdapter(adapter);
        View row = Pages.row(rows, 0);
        assertEquals("Open Cinema", text(row, R.id.item_title));
        assertEquals("48 followers", text(row, R.id.subscribe_tv));
        // This object is registered only around the taps and unregistered in finally, so a failed
        // assertion does not leave it subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            row.findViewById(R.id.subscribe_btn).performClick();
            // The tap made while signed out waits for sign-in. After Pages.signIn the subscribe
            // goes through without a second tap.
            Pages.signIn(page);
            Server.await(() -> row.findViewById(R.id.subscribe_btn).isSelected());
            assertEquals("49 followers", text(row, R.id.subscribe_tv));
            assertEquals(1, Pages.profile("publisher", "pub_cinema").getInt("isSubscribed"));
            assertEquals("pub_cinema", events.get(0).resourceId);
            row.findViewById(R.id.subscribe_btn).performClick();
            Server.await(() -> !row.findViewById(R.id.subscribe_btn).isSelected());
            assertEquals("48 followers", text(row, R.id.subscribe_tv));
            // One event is posted for each change: one for the subscribe and one for the
            // unsubscribe.
            assertEquals(2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // the cover opens the publisher's page
        row.findViewById(R.id.item_cover).performClick();
        // The cover click starts another publisher page, which shows up as the next activity the
        // shadowed page started.
        assertEquals(PublisherDetailsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
