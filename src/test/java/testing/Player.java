/*
 * Turns an id and type into a Feed and starts the player the way the app does. Feed.open runs from
 * a bare caller screen and records an intent. Screens.opened builds ExoPlayerActivity from that
 * intent, and Server.await runs the main looper until the given detail view is shown.
 */
package testing;

import android.view.View;

import unnamed.FromStackUtil;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import org.json.JSONObject;
import org.robolectric.android.controller.ActivityController;

/** Opens the online player the way a card click does (Feed.open) and waits for its detail list. */
public final class Player {
    public static Feed feed(String id, String type) throws Exception {
        return (Feed) OnlineResource.from(new JSONObject().put("id", id).put("type", type));
    }

    public static ActivityController<ExoPlayerActivity> open(Feed feed, int detailView) throws Exception {
        Feed.open(Screens.caller(), null, null, feed, null, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()), 0);
        ActivityController<ExoPlayerActivity> player = Screens.opened(ExoPlayerActivity.class);
        // isShown also needs every parent to be visible, so a view that is inflated but still
        // hidden keeps the loop going. The wait fails with "timed out" after 1500 rounds.
        Server.await(() -> {
            View view = player.get().findViewById(detailView);
            return view != null && view.isShown();
        });
        return player;
    }
}
