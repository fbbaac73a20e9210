/*
 * Paged loader that fetches search result sections for a keyword and action, sending a size
 * parameter of 4. fetchPage returns the parsed ResourceFlow, or null when the keyword is empty.
 * parsePage stores that flow and keeps only the child flows that contain resources.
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

public final class SearchSectionLoader extends PagedList {

    /**
     * Search keyword
     */
    public String keyword;
    /**
     * Search action
     */
    public String action = "unknown";

    public ResourceFlow resourceFlow;

    public SearchSectionLoader(String keyword, String action) {
        this.keyword = keyword;
        this.action = action;

    }

    @Override
    public final Object fetchPage(boolean jsonCacheOnly) throws IOException, JSONException {
        ResourceFlow response = null;
        // An empty or null keyword sends no request and yields null, which parsePage turns into an
        // empty list.
        if (!TextUtils.isEmpty(keyword)) {
            String json = JsonHelper.fromJson("https://api.streaming.example/v1/search/sections?keyword="
                    + UrlUtils.encodeUrl(keyword) + "&action=" + UrlUtils.encodeUrl(action) + "&size=4");
            response = (ResourceFlow) OnlineResource.from(new JSONObject(json));
        }
        return response;
    }

    @Override
    public final List parsePage(Object json, boolean extend) {
        ResourceFlow resourceFlow = (ResourceFlow) json;
        this.resourceFlow = resourceFlow;
        List newList = new ArrayList();
        if (resourceFlow != null) {
            if (!CollectionUtils.isEmpty(resourceFlow.getResourceList())) {
                for (int i = 0; i < resourceFlow.getResourceList().size(); i++) {
                    // Every child is cast to ResourceFlow, so a child of another type throws a
                    // ClassCastException; null children and empty sections are dropped.
                    ResourceFlow itFlow = (ResourceFlow) resourceFlow.getResourceList().get(i);
                    if (itFlow != null && !CollectionUtils.isEmpty(itFlow.getResourceList())) {
                        newList.add(itFlow);
                    }
                }
            }
        }
        return newList;
    }
}
