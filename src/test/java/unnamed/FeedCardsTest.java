/*
 * Checks how feed cards are bound and what they open. The music tab's JSON is parsed into flows,
 * and each flow's items are bound through FlowBinderRegistry in a horizontal list. Every card is
 * then clicked in turn, recording the simple class name and resource id of the activity started. A
 * second test maps card styles to binder classes through the style routers. A third test opens a
 * playlist card nested in a playlist details page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.playlist.PlayListDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Pages;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class FeedCardsTest {
    @Rule public Server server = new Server();

    @Test
    public void musicTabCardsBindInTheirFlowsStylesAndOpenWhatIsClicked() throws Exception {
        // The music tab fixture is read through JsonHelper. Each top-level item of the tab is
        // expected to be a ResourceFlow.
        ResourceFlow tab = (ResourceFlow) OnlineResource.from(new JSONObject(JsonHelper.fromJson("https://api.videoapp.example/v3/tab/music")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (OnlineResource card : tab.getResourceList()) {
            ResourceFlow flow = (ResourceFlow) card;
            TypeAdapter adapter = new TypeAdapter(new ArrayList<>(flow.getResourceList()));
            // A new registry is built for each flow, given the whole tab and a from-stack that
            // starts at the home page.
            FlowBinderRegistry registry = new FlowBinderRegistry(activity, tab, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
            registry.bindItems(adapter, flow, registry.createListener());
            RecyclerView cards = new RecyclerView(activity);
            cards.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            cards.setAdapter(adapter);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // The intent is taken right after each click, so every card is paired with the
                // screen it started.
                Pages.row(cards, i).performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                // The regex strips everything up to the last dot:
                // ".features.playlist.PlayListDetailsActivity" becomes "PlayListDetailsActivity".
                opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                        + ((OnlineResource) intent.getSerializableExtra("resource")).getId());
            }
        }
        // The order follows the tab's flows and the cards within them. The same album, artist or
        // playlist appears in more than one flow.
        assertEquals(List.of("ExoPlayerActivity song_sun", "ExoPlayerActivity song_sea", "AlbumDetailsActivity album_summer",
                "PlayListDetailsActivity playlist_chill", "MusicArtistDetailsActivity artist_asha", "AlbumDetailsActivity album_summer",
                "MusicArtistDetailsActivity artist_asha", "PlayListDetailsActivity playlist_road", "PlayListDetailsActivity playlist_chill",
                "PublisherDetailsActivity pub_daily", "PublisherDetailsActivity pub_cinema"), opened);
    }

    @Test
    public void stylesPickTheCardBinders() {
        // Each router gets a flow with only a style set, and routeClass is given null, so the
        // choice rests on the style. With no style, the router falls back to a default binder.
        assertEquals(Album3PicBinder.class, new AlbumStyleRouter(flow("3pic")).routeClass(null));
        assertEquals(AlbumPicLeftBinder.class, new AlbumStyleRouter(flow("pic_left")).routeClass(null));
        assertEquals(AlbumDefaultBinder.class, new AlbumStyleRouter(flow(null)).routeClass(null));
        assertEquals(ArtistFourPicBinder.class, new ArtistFlowRouter(flow("4pic")).routeClass(null));
        assertEquals(ArtistPicBinder.class, new ArtistFlowRouter(flow("pic_left")).routeClass(null));
        assertEquals(PlayList3PicBinder.class, new PlayListStyleRouter(flow("3pic")).routeClass(null));
        assertEquals(PlayListPicLeftBinder.class, new PlayListStyleRouter(flow("pic_left")).routeClass(null));
        assertEquals(PlayListSlideBinder.class, new PlayListStyleRouter(flow(null)).routeClass(null));
        assertEquals(PublisherPicLeftBinder.class, new PublisherStyleRouter(flow("pic_left")).routeClass(null));
        assertEquals(Publisher4PicBinder.class, new PublisherStyleRouter(flow("4pic")).routeClass(null));
        assertEquals(PublisherBinder.class, new PublisherStyleRouter(flow(null)).routeClass(null));
    }

    @Test
    public void aPlaylistCardOnADetailsPageOpensThatPlaylist() throws Exception {
        // Only id, type and name are set; the "music_playlist" type is what makes
        // OnlineResource.from return a PlayList.
        PlayList road = (PlayList) OnlineResource.from(new JSONObject("{\"id\":\"playlist_road\",\"type\":\"music_playlist\",\"name\":\"Road Trip\"}"));
        PlayListDetailsActivity page = Pages.open(PlayListDetailsActivity.class,
                caller -> PlayListDetailsActivity.start(caller, road, null, null, 0, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // The wait for more than three items gives the search below rows to walk.
        Server.await(() -> adapter.getItemCount() > 3);
        int playlists = 0;
        while (!(adapter.items.get(playlists) instanceof ResourceFlow) || !"Playlists".equals(((ResourceFlow) adapter.items.get(playlists)).getName())) playlists++;
        RecyclerView cards = Pages.row(list, playlists).findViewById(R.id.recyclerview);
        // Card 1 of the nested list is the playlist expected to open.
        Pages.row(cards, 1).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayListDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("playlist_chill", ((PlayList) opened.getSerializableExtra("resource")).getId());
    }

    /**
     * Builds an empty card_normal flow. For a null style the key is left out entirely, so the
     * router sees no style at all.
     */
    private static ResourceFlow flow(String style) {
        try {
            JSONObject json = new JSONObject().put("id", "card").put("type", "card_normal").put("resources", new org.json.JSONArray());
            if (style != null) json.put("style", style);
            return (ResourceFlow) OnlineResource.from(json);
        } catch (Exception e) {
            // JSON errors become an AssertionError, so the test methods that call this need not
            // handle checked exceptions.
            throw new AssertionError(e);
        }
    }
}
