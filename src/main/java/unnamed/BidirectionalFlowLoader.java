/*
 * Pages a resource flow in both directions around an initial ResourceFlow. The constructor seeds
 * the item list and the last and next tokens from that flow. fetchPage chooses a URL from
 * loadType, and parsePage stores the tokens the response returns. applyPage prepends, appends or
 * replaces items depending on which loading flag was set before the load, and onLoadError clears
 * both flags.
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

public final class BidirectionalFlowLoader extends PagedList {

    /**
     * A value of 1 pages with lastToken and 2 pages with nextToken; any other value reloads from
     * the flow's refresh URL.
     */
    public int loadType;
    public String nextToken;
    public String lastToken;
    public boolean hasLastToken;
    public boolean hasNextToken;
    public boolean loadingPrevious;
    public boolean loadingNext;
    public List<OnlineResource> resources;
    private ResourceFlow resourceFlow;

    @Override
    public final Object fetchPage(boolean filter) throws IOException, JSONException {
        String url;
        // A requested direction whose token is empty falls through to the refresh URL, and to ""
        // when that is empty too.
        if (loadType == 1 && !TextUtils.isEmpty(lastToken)) {
            url = lastToken;
        } else if (loadType == 2 && !TextUtils.isEmpty(nextToken)) {
            url = nextToken;
        } else if (!TextUtils.isEmpty(this.resourceFlow.getRefreshUrl())) {
            url = this.resourceFlow.getRefreshUrl();
        } else {
            url = "";
        }
        // The response JSON is turned back into a ResourceFlow, which parsePage receives as its
        // value.
        return (ResourceFlow) OnlineResource.from((new JSONObject(JsonHelper.fromJson(url))));
    }

    @Override
    public final List parsePage(Object value, boolean filter) {
        ResourceFlow flow = (ResourceFlow) value;
        if (this.loadType == 1) {
            this.lastToken = flow.getLastToken();
            // The has-flags here only ever go from true to false; a later non-empty token never
            // sets them back to true.
            if (TextUtils.isEmpty(this.lastToken)) {
                this.hasLastToken = false;
            }
        } else if (this.loadType == 2) {
            this.nextToken = flow.getNextToken();
            if (TextUtils.isEmpty(this.nextToken)) {
                this.hasNextToken = false;
            }
        } else {
            this.lastToken = flow.getLastToken();
            this.nextToken = flow.getNextToken();
            if (TextUtils.isEmpty(this.lastToken)) {
                this.hasLastToken = false;
            }
            if (TextUtils.isEmpty(this.nextToken)) {
                this.hasNextToken = false;
            }
        }
        // The page's items go into a new list, which applyPage then merges into resources.
        List result = new ArrayList();
        result.addAll(flow.getResourceList());
        return result;
    }

    public BidirectionalFlowLoader(ResourceFlow resourceFlow) {
        this.nextToken = "";
        this.lastToken = "";
        this.hasLastToken = true;
        this.hasNextToken = true;
        this.loadingPrevious = false;
        this.loadingNext = false;
        this.resources = new ArrayList();
        this.resourceFlow = resourceFlow;
        if (!(this.resourceFlow == null || this.resourceFlow.getResourceList() == null)) {
            this.resources.addAll(this.resourceFlow.getResourceList());
        }
        this.nextToken = resourceFlow.getNextToken();
        this.lastToken = resourceFlow.getLastToken();
        this.hasNextToken = !TextUtils.isEmpty(this.nextToken);
        // true ^ x equals !x, so each flag starts true exactly when its token is non-empty, just
        // like hasNextToken above.
        this.hasLastToken = true ^ TextUtils.isEmpty(this.lastToken);
    }

    @Override
    protected final void applyPage(List resources) {
        // A previous page is inserted at index 0 and a next page is added at the end, so items [b,
        // c] with previous page [a] become [a, b, c]. With neither flag set, a non-empty page
        // replaces everything and an empty page keeps the current items.
        if (this.loadingPrevious || this.loadingNext) {
            if (this.loadingPrevious) {
                this.loadingPrevious = false;
                this.resources.addAll(0, resources);
            }
            if (this.loadingNext) {
                this.loadingNext = false;
                this.resources.addAll(resources);
            }
        } else if (!resources.isEmpty()) {
            this.resources.clear();
            this.resources.addAll(resources);
        }
        // The superclass always receives the whole accumulated list, not just the new page.
        super.applyPage(this.resources);
    }

    @Override
    protected final void onLoadError(Throwable t) {
        super.onLoadError(t);
        // Clearing both flags means the next page that arrives without a flag set is handled as a
        // refresh.
        this.loadingPrevious = false;
        this.loadingNext = false;
    }
}
