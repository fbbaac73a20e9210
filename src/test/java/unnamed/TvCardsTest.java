/*
 * Checks what clicks on show and season cards open, both among a movie's related cards in the
 * player and in the home tab's flows. The card helper finds a card by its exact text, searching
 * the view tree depth first and then climbing to the enclosing CardView. The second test binds
 * each flow of the home tab with FlowBinderRegistry, clicks every show or season item, and records
 * the flow style, the started screen and the resource id. It then checks which binder class the
 * style routers pick for each style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testing.Pages;
import testing.Player;
import testing.Server;

/** Show and season cards in a feed's related cards: their clicks reach the flow's listener. */
@RunWith(RobolectricTestRunner.class)
public class TvCardsTest {
    @Rule public Server server = new Server();

    /** The card (of a show or season) whose name is the given text, or null. */
    private static View card(View view, String name) {
        // On a match the search climbs through the parents up to a CardView, so the text must sit
        // inside a card.
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            while (!(view instanceof CardView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, so the first matching card in layout order is
            // returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showAndSeasonCardsOpenTheShowPageAndTheSeasonInThePlayer() throws Exception {
        ExoPlayerActivity player = Player.open(Player.feed("movie_river", "movie_video"), R.id.tv_movie_title).get();
        View root = player.getWindow().getDecorView();
        // the movie's related cards follow its detail card, actions and publisher
        RecyclerView details = (RecyclerView) ((ViewGroup) player.findViewById(R.id.detail_container)).getChildAt(0);
        // Scrolling to the last item makes the list bind the related cards at its end.
        details.scrollToPosition(details.getAdapter().getItemCount() - 1);
        Server.await(() -> card(root, "Season 1") != null && card(root, "City Lights") != null);
        card(root, "City Lights").performClick();
        // The show card opens the show page with the TvShow under the resource extra. The season
        // card opens the player with the TvSeason.
        Intent show = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(TVShowDetailsActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("show_city", ((TvShow) show.getSerializableExtra("resource")).getId());
        card(root, "Season 1").performClick();
        Intent season = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), season.getComponent().getClassName());
        assertTrue(season.getSerializableExtra("resource") instanceof TvSeason);
    }

    @Test
    public void homeTabShowAndSeasonCardsFollowTheirFlowsStylesAndOpenWhatIsClicked() throws Exception {
        ResourceFlow tab = (ResourceFlow) OnlineResource.from(new JSONObject(JsonHelper.fromJson("https://api.videoapp.example/v3/tab/home")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> opened = new ArrayList<>();
        for (OnlineResource card : tab.getResourceList()) {
            // Items that are not flows are skipped, since the cards sit inside the flows.
            if (!(card instanceof ResourceFlow)) continue;
            ResourceFlow flow = (ResourceFlow) card;
            TypeAdapter adapter = new TypeAdapter(new ArrayList<>(flow.getResourceList()));
            // A new registry is made for each flow, with the tab as its parent and a home-page
            // from-stack. bindItems sets up this flow's adapter with the registry's listener.
            FlowBinderRegistry registry = new FlowBinderRegistry(activity, tab, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
            registry.bindItems(adapter, flow, registry.createListener());
            RecyclerView cards = new RecyclerView(activity);
            cards.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            cards.setAdapter(adapter);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (!(adapter.items.get(i) instanceof TvShow || adapter.items.get(i) instanceof TvSeason)) continue;
                Pages.row(cards, i).performClick();
                Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
                // Each entry holds the flow style, the class name with its package stripped by the
                // regex, and the resource id, for example "big_top ExoPlayerActivity
                // season_city_1".
                opened.add(flow.getStyle() + " " + intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                        + ((OnlineResource) intent.getSerializableExtra("resource")).getId());
            }
        }
        assertEquals(List.of("two_pic TVShowDetailsActivity show_city", "big_top TVShowDetailsActivity show_city",
                "big_top ExoPlayerActivity season_city_1"), opened);
        // routeClass is given no item, so only the flow style decides. pic_left maps to
        // SinglePicItem for shows but to TvSeasonPicLeftBinder for seasons, and a flow with no
        // style gets TvSeasonBinder.
        assertEquals(TvShowTwoPicBinder.class, new TvShowStyleRouter(tab("two_pic")).routeClass(null));
        assertEquals(SinglePicItem.class, new TvShowStyleRouter(tab("pic_left")).routeClass(null));
        assertEquals(TvShowBinder.class, new TvShowStyleRouter(tab("big_top")).routeClass(null));
        assertEquals(TvSeasonPicLeftBinder.class, new TvSeasonStyleRouter(tab("pic_left")).routeClass(null));
        assertEquals(TvSeasonBinder.class, new TvSeasonStyleRouter(tab(null)).routeClass(null));
    }

    private static ResourceFlow tab(String style) throws Exception {
        // Builds an empty card_normal flow. The style is left out when it is null, so the router's
        // no-style case is reached.
        JSONObject json = new JSONObject().put("id", "card").put("type", "card_normal").put("resources", new org.json.JSONArray());
        if (style != null) json.put("style", style);
        return (ResourceFlow) OnlineResource.from(json);
    }
}
