/*
 * Loads a TV season's video list by building the season videos url from the flow id and passing it
 * to JsonHelper.fromJson.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;

public final class SeasonVideoFlow extends ResourceFlowList {

    public SeasonVideoFlow(ResourceFlow flow) {
        super(flow);
    }

    @Override
    public String fetchJson(ResourceFlow flow, String nextToken) throws IOException {
        String url = "https://api.videoapp.example/v3/tvseason/" + flow.getId() + "/videos";
        // Only a non-empty token adds the query, with from=more and the url-encoded token; the
        // first page has no query string.
        if (!TextUtils.isEmpty(nextToken)) {
            url = url + "?from=more&nextToken=" + UrlUtils.encodeUrl(nextToken);
        }
        return JsonHelper.fromJson(url);
    }
}
