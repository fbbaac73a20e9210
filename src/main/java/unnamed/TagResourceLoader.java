/*
 * Pages through the resources of a tag. fetchPage builds the request path from the tag's type name
 * and resource type, adds the tag id as the word and the saved next token when there is one, and
 * parses the response into a ResourceFlow. parsePage saves that flow's next token for the
 * following request and stops further loading when the token is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loader to load ResourceFlow data, next page data.
 */
public final class TagResourceLoader extends PagedList {

    private String nextToken;

    private TagResource tagResource;

    public ResourceFlow resourceFlow;

    public TagResourceLoader(TagResource tagResource) {
        this.tagResource = tagResource;
    }

    @Override
    public final Object fetchPage(boolean jsonCacheOnly) throws IOException, JSONException {
        // construct request url.
        String url = "https://api.streaming.example"
                + String.format("/v3/tagres/%s/%s", tagResource.getType().typeName(),
                tagResource.getResourceType());
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // With a next token the word is always sent as well; without a token, the word is sent
        // only when the id is non-empty.
        if (!TextUtils.isEmpty(nextToken)) {
            sb.append("?nextToken=").append(UrlUtils.encodeUrl(nextToken)).append("&word=")
                    .append(UrlUtils.encodeUrl(tagResource.getId()));
        } else if (!TextUtils.isEmpty(tagResource.getId())) {
            sb.append("?word=").append(UrlUtils.encodeUrl(tagResource.getId()));
        }
        // get json data
        String json = HttpClientUtils.fetchString(sb.toString(), ApiHeaders.buildHeaders());
        // inflate json to resource
        resourceFlow = (ResourceFlow) OnlineResource.from(new JSONObject(json));
        return resourceFlow;
    }

    @Override
    public final List parsePage(Object json, boolean extend) {
        // A null flow returns an empty list and leaves the saved token unchanged.
        ResourceFlow resourceFlow = (ResourceFlow) json;
        List newList = new ArrayList();
        if (resourceFlow != null) {
            nextToken = resourceFlow.getNextToken();
            if (TextUtils.isEmpty(nextToken)) {
                // An empty token marks the last page, so load-more is disabled after this page.
                disableLoadMore();
            }
            if (!CollectionUtils.isEmpty(resourceFlow.getResourceList())) {
                newList.addAll(resourceFlow.getResourceList());
            }
        }
        return newList;
    }
}
