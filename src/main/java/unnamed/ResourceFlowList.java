/*
 * Pages through a ResourceFlow by its next token, seeding the list with the flow's current
 * resources. Each fetched page updates the flow's tokens and resource list to match. Paging is
 * switched off whenever a page, or the initial flow, has no next token.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResourceFlowList extends PagedList<ResourceFlow, OnlineResource> {
    protected final ResourceFlow flow;

    public ResourceFlowList(ResourceFlow feed) {
        super(feed.getResourceList());
        flow = feed;
        if (TextUtils.isEmpty(feed.getNextToken())) disableLoadMore();
    }

    @Override
    public final ResourceFlow fetchPage(boolean clear) throws IOException, JSONException {
        // A clear fetch passes a null token to get the first page. The JSON must parse to a
        // ResourceFlow or the cast throws, which PagedList reports through onLoadError.
        return (ResourceFlow) OnlineResource.from(new JSONObject(fetchJson(flow, clear ? null : flow.getNextToken())));
    }

    public abstract String fetchJson(ResourceFlow feed, String next) throws IOException;

    @Override
    public List<OnlineResource> parsePage(ResourceFlow page, boolean clear) {
        flow.setNextToken(page.getNextToken());
        flow.setLastToken(page.getLastToken());
        if(TextUtils.isEmpty(flow.getRefreshUrl())) flow.setRefreshUrl(page.getRefreshUrl());
        if (clear) {
            flow.setResourceList(page.getResourceList());
        } else {
            flow.add(page.getResourceList());
        }
        if (TextUtils.isEmpty(page.getNextToken())) disableLoadMore();
        // Only the new page is returned; applyLoaded replaces or appends with it, matching what
        // was done to the flow.
        return page.getResourceList();
    }
}
