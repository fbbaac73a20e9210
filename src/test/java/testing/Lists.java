package testing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;

import android.app.Activity;
import android.content.Intent;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiHeaders;
import unnamed.ApiRequest;
import unnamed.FromStackUtil;
import unnamed.JsonHelper;
import unnamed.MultiTypeClickListener;
import unnamed.StringCallback;

/** Reads the rows a list shows. */
public final class Lists {

    /** The row shown at a position, once the list is scrolled to it and laid out. */
    public static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent a home card's "more" of this type starts (card_history: the history, card_favourite: the watchlist). */
    public static Intent more(String cardType) throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        ResourceFlow card = (ResourceFlow) OnlineResource.from(new JSONObject("{\"id\":\"mine\",\"name\":\"Mine\",\"type\":\"" + cardType + "\"}"));
        new MultiTypeClickListener(home, null, false, FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())).onMoreClick(card, 0);
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /** Adds resources to one of the user's lists ("watchlist", "subscribe") as the details pages do, the last newest. */
    public static void add(String list, String type, String... ids) throws InterruptedException {
        for (String id : ids) {
            boolean[] done = new boolean[1];
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = ApiHeaders.addFavoriteUrl(list);
            builder.method = "POST";
            builder.setBody(new RequestAddInfo.Builder().add(new WatchListRequestBean(type, id)).build().toString()).build()
                    .execute(new StringCallback() {
                        @Override public void onSuccess(ApiRequest request, Object response) { done[0] = true; }
                        @Override public void onError(ApiRequest request, Throwable error) { }
                    });
            Server.await(() -> done[0]);
        }
    }

    /** The first page of one of the user's lists as the server holds it. */
    public static String onServer(String list) {
        try {
            return JsonHelper.fromJson("https://api.example/v1/paging/card/" + list);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
