/*
 * Picks the source for the next page in order: a non-empty nextToken argument, then the flow's
 * refresh url, then the flow's own next token. The first one found is passed to
 * JsonHelper.fromJson, and the literal "unknown" is returned when all three are empty.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;

public final class FlowUrlLoader extends ResourceFlowList {

    public FlowUrlLoader(ResourceFlow flow) {
        super(flow);
    }

    @Override
    public String fetchJson(ResourceFlow flow, String nextToken) throws IOException {
        if (!TextUtils.isEmpty(nextToken)) {
            return JsonHelper.fromJson(nextToken);
        }
        if (!TextUtils.isEmpty(flow.getRefreshUrl())) {
            return JsonHelper.fromJson(flow.getRefreshUrl());
        }
        if (!TextUtils.isEmpty(flow.getNextToken())) {
            return JsonHelper.fromJson(flow.getNextToken());
        }
        return "unknown";
    }
}
