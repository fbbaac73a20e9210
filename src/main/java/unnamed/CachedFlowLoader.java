/*
 * Loads pages of a resource flow and merges them into the flow held by the base class. With
 * showAllChannels false, every fetch uses one fixed live-channels address. A live TV card is then
 * served from a private copy of LiveTvGuide.channels whenever that copy is non-empty, and a
 * refresh fills the shared list from the first non-empty page it gets. With showAllChannels true,
 * the fetch follows the next URL, then the flow's refresh URL, then its next token. parsePage
 * copies the paging tokens into the held flow and turns off load-more once no next token remains.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CachedFlowLoader extends ResourceFlowList {
    /**
     * Snapshot of LiveTvGuide.channels, made on first use by notifyLoadStart and kept for this
     * loader's lifetime; reassigning the shared list later does not change it.
     */
    private List<OnlineResource> cachedResources;
    private boolean showAllChannels;

    public CachedFlowLoader(ResourceFlow resourceFlow, boolean showAllChannels) {
        super(resourceFlow);
        this.showAllChannels = showAllChannels;
    }

    @Override // unnamed.ResourceFlowList
    public final String fetchJson(ResourceFlow resourceFlow, String nextUrl) throws IOException {
        // In this mode nextUrl and the flow's own URLs are ignored, so paging and refreshing both
        // request the same address.
        if (!this.showAllChannels) {
            return JsonHelper.fromJson("https://api.media.example/v1/paging/live_channels/all");
        }
        if (!TextUtils.isEmpty(nextUrl)) {
            return JsonHelper.fromJson(nextUrl);
        }
        if (!TextUtils.isEmpty(resourceFlow.getRefreshUrl())) {
            return JsonHelper.fromJson(resourceFlow.getRefreshUrl());
        }
        if (!TextUtils.isEmpty(resourceFlow.getNextToken())) {
            return JsonHelper.fromJson(resourceFlow.getNextToken());
        }
        // With no URL of any kind, the literal "unknown" is returned as the response text rather
        // than an exception being thrown.
        return "unknown";
    }

    @Override // unnamed.ResourceFlowList
    public final List<OnlineResource> parsePage(ResourceFlow resourceFlow, boolean refresh) {
        // Tokens are taken from every page, but the refresh URL is taken only while the held flow
        // has none, so the first one seen sticks.
        this.flow.setNextToken(resourceFlow.getNextToken());
        this.flow.setLastToken(resourceFlow.getLastToken());
        if (TextUtils.isEmpty(this.flow.getRefreshUrl())) {
            this.flow.setRefreshUrl(resourceFlow.getRefreshUrl());
        }
        // Short-circuit order matters: notifyLoadStart() runs, and may create the snapshot, only
        // for a live TV card when showAllChannels is false. An empty snapshot falls back to the
        // fetched page.
        if (this.showAllChannels || !ResourceTypeChecks.isCardLiveTv(this.flow.getType()) || notifyLoadStart().isEmpty()) {
            if (refresh) {
                if (!this.showAllChannels) {
                    List<OnlineResource> resourceList = resourceFlow.getResourceList();
                    // The shared list is seeded only when it is null or empty, and only from a
                    // non-empty page. The first refresh that has channels wins, and later
                    // refreshes leave it alone.
                    if ((LiveTvGuide.channels == null || LiveTvGuide.channels.isEmpty()) && resourceList != null && !resourceList.isEmpty()) {
                        LiveTvGuide.channels = new ArrayList(resourceList);
                    }
                }
                this.flow.setResourceList(resourceFlow.getResourceList());
            } else {
                // Without refresh, the page is appended to the held list instead of replacing it.
                this.flow.add(resourceFlow.getResourceList());
            }
            if (TextUtils.isEmpty(resourceFlow.getNextToken())) {
                disableLoadMore();
            }
            return this.flow.getResourceList();
        }
        // Cached path: the held list becomes the snapshot, and load-more is switched off so no
        // further pages are requested for this flow.
        this.flow.setResourceList(notifyLoadStart());
        disableLoadMore();
        return this.flow.getResourceList();
    }

    /**
     * Returns the lazily made snapshot. A null shared list yields an empty snapshot, and because
     * the copy is made once, that empty snapshot stays empty for this loader even after
     * LiveTvGuide.channels is filled.
     */
    private List<OnlineResource> notifyLoadStart() {
        if (this.cachedResources == null) {
            this.cachedResources = new ArrayList(LiveTvGuide.channels == null ? Collections.emptyList() : LiveTvGuide.channels);
        }
        return this.cachedResources;
    }
}
