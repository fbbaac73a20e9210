/*
 * Tests the online API layer against the Server rule. An ApiRequest for the home tab is parsed
 * into nested ResourceFlows of typed items, and TabFlowLoader loads a card's next page. A
 * watchlist add made through LikeWatchlistController is read back through WatchListLoader and the
 * detail profile. OnlineResource.from is shown to drop items of unknown type. The request callback
 * writes the flow and error fields, which Server.await polls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class OnlineApiTest {
    @Rule public Server server = new Server();

    /**
     * JUnit makes a new instance for each test method, so these fields start null in each test.
     */
    private ResourceFlow flow;
    private Throwable error;

    @Test
    public void tabFlowLoadsThroughApiRequestAndParsesItsItems() throws Exception {
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = "https://api.videoapp.example/v3/tab/home";
        // execute returns before the response arrives; onSuccess or onError then fills one of the
        // fields, and the await below polls until either is set.
        builder.build().execute(new ResourceCallback<ResourceFlow>() {
            @Override public void onSuccess(ApiRequest request, ResourceFlow result) { flow = result; }
            @Override public void onError(ApiRequest request, Throwable e) { error = e; }
        });
        Server.await(() -> flow != null || error != null);
        assertNull(error);
        // The tab's first item is itself a card, Trending, whose items mix Feed and TvShow
        // instances, so each item is built as the class for its type.
        ResourceFlow trending = (ResourceFlow) flow.getResourceList().get(0);
        assertEquals("Trending", trending.getName());
        assertEquals("two_pic", trending.getStyle());
        Set<Class<?>> classes = new HashSet<>();
        for (OnlineResource item : trending.getResourceList()) classes.add(item.getClass());
        assertTrue(classes.contains(Feed.class) && classes.contains(TvShow.class));
        Feed clip = (Feed) trending.getResourceList().get(0);
        assertEquals(ResourceType.FeedType.SHORT_VIDEO, clip.getType());
        assertEquals("Daily Clips", clip.getPublisher().getName());
        assertEquals("English, Sport, 2018", clip.getLanguageGenreYear());
        // a card with more items than a page names the next page, which the loader fetches
        assertTrue(trending.getNextToken().contains("page=1"));
        // The loader starts from the card's items, and loadNext fetches the page named by the next
        // token; nine items in total are expected afterwards.
        TabFlowLoader loader = new TabFlowLoader(trending);
        loader.loadNext();
        Server.await(() -> loader.size() == 9);
    }

    @Test
    public void watchlistAddReachesTheServerAndReadsBack() throws Exception {
        // Only id and type are given; the name checked later comes from the server's watchlist.
        Feed feed = (Feed) OnlineResource.from(new JSONObject("{\"id\":\"movie_river\",\"type\":\"movie_video\"}"));
        LikeWatchlistController controller = new LikeWatchlistController(null, feed);
        boolean[] done = new boolean[1];
        // A dynamic Proxy implements the whole listener interface and returns null from every
        // method. Only onWatchlistAddFinished is acted on: it sets done when its first argument is
        // null.
        controller.listener = (LikeWatchlistController.ActionListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{LikeWatchlistController.ActionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onWatchlistAddFinished")) done[0] = args[0] == null;
                    return null;
                });
        controller.addToWatchlist();
        Server.await(() -> done[0]);
        assertTrue(controller.inWatchlist);

        WatchListLoader watchlist = new WatchListLoader();
        watchlist.reload();
        Server.await(() -> watchlist.size() == 1);
        WatchListItem item = (WatchListItem) (Object) watchlist.get(0);
        assertEquals("The River", item.resource.getName());
        // The movie_river detail profile, fetched again, reports inWatchlist as 1, so the add
        // reached the server and not only the controller.
        assertEquals(1, ThumbInfo.fromJson(new JSONObject(JsonHelper.fromJson(
                "https://api.example/v1/detail/movie_video/movie_river")).getJSONObject("profile")).inWatchlist);
    }

    @Test
    public void unknownTypesAreSkippedAndPublisherStateParses() throws Exception {
        // Holds one item of the unlisted type hologram and one publisher; only the publisher
        // survives parsing.
        JSONObject json = new JSONObject("{\"id\":\"c\",\"type\":\"card_normal\",\"resources\":["
                + "{\"id\":\"x\",\"type\":\"hologram\"},{\"id\":\"p\",\"type\":\"publisher\",\"name\":\"P\",\"isSubscribed\":1,\"subscribers\":3}]}");
        ResourceFlow parsed = (ResourceFlow) OnlineResource.from(json);
        assertEquals(1, parsed.getResourceList().size());
        ResourcePublisher publisher = (ResourcePublisher) parsed.getResourceList().get(0);
        // isSubscribed arrives as the number 1 in JSON and reads as true.
        assertTrue(publisher.isSubscribed());
        assertEquals(3, publisher.getSubscribers());
    }
}
