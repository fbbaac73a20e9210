/*
 * Checks how a live-channel card from the server is bound on a home tab, running under Robolectric
 * with the Server rule in place. cardList builds a one-section RecyclerView whose TypeAdapter
 * hands each ResourceFlow to a FlowCardPresenter, then lets the main looper lay it out. The first
 * test reads the card's name and nested channel list, and follows a channel tap to the Intent it
 * starts. The second test puts an edited copy of the same card in place of the adapter's item and
 * rebinds it, checking the nested list's count, order and grid layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import testing.Live;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelCardsTest {
    /**
     * Rule in place for every test; the URL fetch in the second test, which reads the card JSON,
     * relies on it.
     */
    @Rule public Server server = new Server();

    /** The card list of a tab page, its sections bound by FlowCardPresenter. */
    private static RecyclerView cardList(Activity home, ResourceFlow... cards) {
        // The cards are copied into an ArrayList, the same list the second test later edits
        // through the adapter's items field.
        TypeAdapter adapter = new TypeAdapter(new ArrayList<>(Arrays.asList(cards)));
        // One FlowCardPresenter binds every ResourceFlow section, built with the activity, the
        // string "live" and a from-stack that starts at the home page.
        adapter.register(ResourceFlow.class, new FlowCardPresenter(home, null, "live", FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(adapter);
        // The list must be the activity's content view and the main looper must run once before
        // getChildAt returns bound rows; without idleMainLooper no children are laid out yet.
        home.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void liveCardShowsItsChannelsAndATapOpensTheChannelsPage() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView cards = cardList(home, Live.card());
        // Each card row holds its own nested RecyclerView of channels.
        RecyclerView channels = cards.getChildAt(0).findViewById(R.id.live_card_list);
        assertEquals("Live TV", ((TextView) cards.getChildAt(0).findViewById(R.id.live_card_name)).getText().toString());
        // Live.card() yields three channels, all laid out at once; the one at index 1 is the music
        // channel tapped next.
        assertEquals(3, channels.getChildCount());
        assertEquals("Music Live", ((TextView) channels.getChildAt(1).findViewById(R.id.card_title)).getText().toString());
        channels.getChildAt(1).performClick();
        // getNextStartedActivity returns the Intent the click started, so the extras below are
        // what the channel row put on it: the tapped channel as "resource" and its card as "card".
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ExoLivePlayerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("ch_music", ((OnlineResource) page.getSerializableExtra("resource")).getId());
        assertEquals("card_live", ((OnlineResource) page.getSerializableExtra("card")).getId());
    }

    @Test
    public void aReboundCardShowsTheNewFlowsChannelsInItsStyle() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView cards = cardList(home, Live.card());
        // The card is fetched again, given the "4pic" style, and its first channel is dropped, so
        // the rebound card should show two channels starting at "Music Live".
        JSONObject json = new JSONObject(HttpClientUtils.fetchString("https://api.example/v1/card/card_live")).put("style", "4pic");
        json.getJSONArray("resources").remove(0);
        ((TypeAdapter) cards.getAdapter()).items.set(0, OnlineResource.from(json));
        cards.getAdapter().notifyItemChanged(0);
        ShadowLooper.idleMainLooper();
        RecyclerView channels = cards.getChildAt(0).findViewById(R.id.live_card_list);
        // Both the nested adapter's count and the laid-out child count are checked, so a stale
        // nested adapter or one not yet laid out would each fail.
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals(2, channels.getChildCount());
        assertEquals("Music Live", ((TextView) channels.getChildAt(0).findViewById(R.id.card_title)).getText().toString());
        // "4pic": a four-column grid of the four-picture cards
        assertEquals(4, ((GridLayoutManager) channels.getLayoutManager()).getSpanCount());
        // A grid cell fills its span, so the card width is MATCH_PARENT rather than a fixed size.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, channels.getChildAt(0).getLayoutParams().width);
    }
}
