/*
 * Sends one subscribe or unsubscribe request for a PublisherItem and reports through a Listener.
 * toggleSubscribe checks network, then login, then its arguments, and fires subscribe analytics.
 * It then picks the add or remove favorite url by the item's current state and posts a JSON body.
 * SubscribeCallback maps the response back to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;

import java.util.HashSet;
import java.util.Set;

public final class SubscribeRequester {
    Listener listener;
    /**
     * Only the latest request is kept, and that is the one cancel stops.
     */
    private ApiRequest request;

    public SubscribeRequester(Listener listener) {
        this.listener = listener;
    }

    public void toggleSubscribe(PublisherItem item, String sourceName) {
        if (!HttpClientUtils.isNetworkAvailable(App.applicationContext)) {
            if (listener != null) {
                listener.onNoNetwork();
            }
            return;
        }
        UserSession.getInstance();
        if (!UserSession.isLoggedIn()) {
            if (listener != null) {
                listener.onNotLoggedIn();
            }
            return;
        }
        // These checks come after network and login, so a null item or empty sourceName throws
        // only when both pass.
        if (TextUtils.isEmpty(sourceName) || item == null) {
            throw new IllegalArgumentException("Type or Item should not be empty.");
        }
        // Read before the request and handed to SubscribeCallback as the old state.
        boolean isSubscribed = item.isSubscribed();
        if (!item.isSubscribed()) {
            if (ResourceTypeChecks.isPublisher(item.resourceType)) {
                AnalyticsEvents.sendChannelSubscribe(item.name);
            } else if (ResourceTypeChecks.isTvShow(item.resourceType)) {
                AnalyticsEvents.sendTvShowSubscribe(item.name);
            } else if (ResourceTypeChecks.isMusicArtistOrSinger(item.resourceType)) {
                AnalyticsEvents.sendArtistSubscribe(item.name);
            }
        }
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.url = isSubscribed ? ApiHeaders.removeFavoriteUrl("subscribe") : ApiHeaders.addFavoriteUrl("subscribe");
        builder.method = "POST";
        String jsonStr;
        if (!isSubscribed) {
            jsonStr = new RequestAddInfo.Builder().add(new WatchListRequestBean(
                    item.resourceType.typeName(), item.resourceId)
            ).build().toString();
        } else {
            // Unsubscribe sends a set holding just this id; subscribe sends the type name and id.
            Set<String> ids = new HashSet<>(1);
            ids.add(item.resourceId);
            jsonStr = new RequestRemoveInfo.Builder().addAll(ids).build().toString();
        }
        request = builder.setBody(jsonStr).build();
        request.execute(new SubscribeCallback(this, isSubscribed));
    }

    public void cancel() {
        // The listener is cleared first, so SubscribeCallback ignores whatever the cancelled
        // request still delivers.
        listener = null;
        AsyncTaskUtils.cancelTask(request);
    }

    public interface Listener {
        void onRequestFailed(boolean subscribed);

        void onNotLoggedIn();

        void onRequestSucceeded(boolean subscribed);

        void onNoNetwork();
    }
}
