/*
 * Handles the remove action in the watch list's selection mode. With a network, it posts the ids
 * of the selected resources to the watch-list removal endpoint, sends a removal analytics event
 * for each selected resource, and finishes the action mode. Without a network it shows a toast and
 * returns, leaving the selection and the action mode as they were.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.online.features.watchlist.WatchListActivity;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RemoveWatchListClick implements View.OnClickListener {
    private final WatchListActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WatchListActivity watchListActivity = this.activity;
        if (!HttpClientUtils.isNetworkAvailable(App.context)) {
            ToastUtils.showToast(R.string.network_unavailable, false);
            return;
        }
        WatchListLoader watchListLoader = watchListActivity.watchListLoader;
        List<OnlineResource> selectedResources = watchListActivity.selectedResources;
        WatchListActivity.RemoveCallback callback = new WatchListActivity.RemoveCallback(watchListActivity);
        // Ask the server to drop the selected items from the watch list.
        if (selectedResources != null && selectedResources.size() > 0) {
            // A set drops duplicate ids, so two selected entries with the same id send that id
            // once.
            Set<String> ids = new HashSet<>(1);
            for (OnlineResource onlineResource : selectedResources) {
                ids.add(onlineResource.getId());
            }
            String body = new RequestRemoveInfo.Builder().addAll(ids).build().toString();
            ApiRequest.Builder builder = new ApiRequest.Builder();
            builder.url = "https://api.media.example/v1/ua/remove/watchlist";
            builder.method = "POST";
            // The request is stored on the loader, which lets WatchListLoader.cancel dispose of it
            // later; it replaces whatever request the field held before.
            watchListLoader.request = builder.setBody(body).build();
            watchListLoader.request.execute(callback);
        }
        // Analytics errors are swallowed so the action mode still finishes; a null selection list
        // also throws inside this try and is swallowed with them.
        try {
            for (OnlineResource onlineResource : watchListActivity.selectedResources) {
                AnalyticsEvents.sendRemoveFromWatchlist(onlineResource, watchListActivity.fromStack);
            }
        } catch (Exception unused) {
        }
        // The action mode is finished after the request is sent, whether or not anything was
        // selected.
        if (watchListActivity.actionMode != null) {
            watchListActivity.actionMode.finish();
        }
    }

    public RemoveWatchListClick(WatchListActivity watchListActivity) {
        this.activity = watchListActivity;
    }
}
