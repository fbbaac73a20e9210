/*
 * Loads the pages of a single tab's ResourceFlow. fetchJson picks the URL for each request, and
 * setItems mirrors each loaded list back into the flow.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;
import java.util.List;

public final class TabFlowLoader extends ResourceFlowList {
    public TabFlowLoader(ResourceFlow resourceFlow) {
        super(resourceFlow);
        // A flow that already has items but no next token is treated as complete, so paging is
        // switched off at once. An empty flow still loads.
        if (resourceFlow.getResourceList().size() > 0 && TextUtils.isEmpty(resourceFlow.getNextToken())) {
            disableLoadMore();
        }
    }

    @Override
    public final String fetchJson(ResourceFlow resourceFlow, String str) throws IOException {
        // An empty URL means no URL was given. The flow's refresh URL is used first; otherwise a
        // tab URL is built from the flow id. Any non-empty URL is fetched unchanged.
        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(resourceFlow.getRefreshUrl())) {
                str = resourceFlow.getRefreshUrl();
            } else {
                str = "https://api.videoapp.example/v3/tab/" + resourceFlow.getId();
            }
        }
        return JsonHelper.fromJson(str);
    }

    @Override
    public final void setItems(List<OnlineResource> list) {
        // The list is written into the flow before the base class runs, so the flow and the loader
        // hold the same items.
        this.flow.setResourceList(list);
        super.setItems(list);
    }
}
