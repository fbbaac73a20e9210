/*
 * Opens the publisher page for a publisher built from inline JSON and checks what it shows once
 * the Server rule answers. A loaded page puts the publisher's header row first, with its title and
 * follower count, and its content flows after it. A publisher the server does not serve leaves the
 * retry view showing. Tapping retry shows progress, the load fails again, and the loader ends with
 * no items.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class PublisherPageTest {
    @Rule public Server server = new Server();

    /**
     * The JSON uses the publisher type, so OnlineResource.from returns a ResourcePublisher. The
     * page is then started with a from-stack rooted at the home page.
     */
    private static PublisherDetailsActivity open(String id) throws Exception {
        ResourcePublisher publisher = (ResourcePublisher) OnlineResource.from(new JSONObject("{\"id\":\"" + id + "\",\"type\":\"publisher\",\"name\":\"Daily Clips\"}"));
        return Pages.open(PublisherDetailsActivity.class,
                caller -> PublisherDetailsActivity.start(caller, publisher, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
    }

    @Test
    public void publisherPageShowsItsRowAndFlows() throws Exception {
        PublisherDetailsActivity page = open("pub_daily");
        RecyclerView list = page.findViewById(R.id.recycler_view);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // More than one item means that the header and at least one flow have arrived.
        Server.await(() -> adapter.getItemCount() > 1);
        View row = Pages.row(list, 0);
        assertEquals("Daily Clips", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("120 followers", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        ResourceFlow clips = (ResourceFlow) adapter.items.get(1);
        assertEquals("Daily Clips", clips.getName());
        assertTrue(clips.getResourceList().stream().anyMatch(r -> r.getId().equals("clip_run")));
    }

    @Test
    public void aPageThatFailsToLoadOffersRetry() throws Exception {
        PublisherDetailsActivity page = open("pub_closed");
        View retry = page.findViewById(R.id.retry);
        Server.await(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        retry.performClick();
        // Progress shows as soon as retry is tapped, before the second request has failed.
        assertEquals(View.VISIBLE, page.findViewById(R.id.progress).getVisibility());
        Server.await(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(page.presenter.loader.items.isEmpty());
    }
}
