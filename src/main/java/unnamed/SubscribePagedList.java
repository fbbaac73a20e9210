package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SubscribePagedList 订阅模块，基于 ResourceFlow
 * fetch 的时候得到 ResourceFlow，加载的数据是其中 resourceList 里的 Subscribable
 */
public final class SubscribePagedList extends PagedList {

    private ResourceFlow resourceFlow;
    private String nextToken = "";

    @Override
    public final Object fetchPage(boolean clear) throws IOException, JSONException {
        // 加载资源
        String url = "https://androidapi.mxplay.com/v1/paging/card/subscribe";
        // Until a flow has been stored this keeps the fixed endpoint. Afterwards a non-empty next
        // token is used when clear is false, otherwise a non-empty refresh URL.
        if (!clear && resourceFlow != null && !TextUtils.isEmpty(resourceFlow.getNextToken())) {
            url = resourceFlow.getNextToken();
        } else if (resourceFlow != null && !TextUtils.isEmpty(resourceFlow.getRefreshUrl())) {
            url = resourceFlow.getRefreshUrl();
        }
        String json = JsonHelper.fromJson(url);
        // The cast throws ClassCastException if the parsed resource is not a ResourceFlow.
        return (ResourceFlow) OnlineResource.from(new JSONObject(json));
    }

    @Override
    public final List parsePage(  Object data, boolean clear) {
        ResourceFlow retList = (ResourceFlow) data;
        // Stored so the next fetchPage can take its token or refresh URL.
        resourceFlow = retList;
        nextToken = resourceFlow.getNextToken();
        // A null or empty token means there is no further page, so load-more is switched off.
        if (TextUtils.isEmpty(nextToken)) {
            disableLoadMore();
        }
        List<Subscribable> items = new ArrayList<>();
        // Entries that are not Subscribable are dropped, so the result may be empty.
        for (  OnlineResource resource : retList.getResourceList()) {
            if (resource instanceof Subscribable) {
                items.add((Subscribable) resource);
            }
        }
        return items;
    }
}
