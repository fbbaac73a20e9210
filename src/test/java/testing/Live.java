package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.FromStackUtil;
import unnamed.HttpClientUtils;

/** Opens the live page the way a tap on a live TV card's channel does. */
public final class Live {

    /** The live TV card as the home gets it from the content server. */
    public static ResourceFlow card() throws Exception {
        return (ResourceFlow) OnlineResource.from(new JSONObject(HttpClientUtils.fetchString("https://api.example/v1/card/card_live")));
    }

    /** Starts the page of the card's channel at position, as the card's click does. */
    public static ActivityController<ExoLivePlayerActivity> open(int position) throws Exception {
        return open(card(), position);
    }

    public static ActivityController<ExoLivePlayerActivity> open(ResourceFlow card, int position) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ExoLivePlayerActivity.start(home, null, card, (TVChannel) card.getResourceList().get(position), position,
                FromStackUtil.fromStackOf(FromStackUtil.homePageFrom()));
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ExoLivePlayerActivity.class, intent).setup();
    }

    /** Waits until the programme list shows the schedule of channel (by name). */
    public static RecyclerView awaitPrograms(ExoLivePlayerActivity page, String channel) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.live_program_list);
        Server.await(() -> page.getCurrentProgram() != null && list.getChildCount() > 0
                && ((android.widget.TextView) page.findViewById(R.id.live_program_title)).getText().toString().startsWith(channel));
        return list;
    }
}
