/*
 * Pages the user's watch list from the server. fetchPage chooses a URL and parses the JSON at it
 * into a ResourceFlow: the fixed watch-list address, the first flow's refresh URL, or the saved
 * next token. parsePage keeps the first flow seen and saves each page's next token, disabling
 * load-more when it is empty. It then wraps every resource in a WatchListItem. cancel disposes of
 * the loader's requests.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchListLoader extends PagedList {
    private ResourceFlow flow;
    ApiRequest request;
    private ApiRequest pendingRequest = null;
    /**
     * Starts empty, so the first fetch always goes to a first-page URL.
     */
    private String nextToken = "";

    @Override // unnamed.PagedList
    public final Object fetchPage(boolean refresh) throws IOException, JSONException {
        String url;
        // A refresh, no flow yet, or no token all restart from the first page. For example, after
        // a page with next token "t", a plain call fetches "t", and a refresh fetches the refresh
        // URL.
        if (refresh || this.flow == null || TextUtils.isEmpty(this.nextToken)) {
            ResourceFlow resourceFlow = this.flow;
            url = (resourceFlow == null || TextUtils.isEmpty(resourceFlow.getRefreshUrl())) ? "https://api.media.example/v1/paging/card/watchlist" : this.flow.getRefreshUrl();
        } else {
            url = this.nextToken;
        }
        return (ResourceFlow) OnlineResource.from(new JSONObject(JsonHelper.fromJson(url)));
    }

    @Override // unnamed.PagedList
    public final List parsePage(Object result, boolean refresh) {
        ResourceFlow resourceFlow = (ResourceFlow) result;
        if (this.flow == null) {
            // Only the first flow is kept, for its refresh URL; later pages only update the token.
            this.flow = resourceFlow;
        }
        this.nextToken = resourceFlow.getNextToken();
        // An empty or null token ends paging; a later refresh still works because it does not use
        // the token.
        if (TextUtils.isEmpty(this.nextToken)) {
            disableLoadMore();
        }
        ArrayList arrayList = new ArrayList();
        for (OnlineResource onlineResource : resourceFlow.getResourceList()) {
            arrayList.add(new WatchListItem(onlineResource));
        }
        return arrayList;
    }

    @Override // unnamed.PagedList
    public final void cancel() {
        // request holds the last removal request set by RemoveWatchListClick, so cancelling the
        // loader also disposes of it.
        AsyncTaskUtils.disposeAll(this.request, this.pendingRequest);
    }
}
