/*
 * Base for season-style detail models, which find the previous and next episodes across seasons
 * instead of using the related-flow rule. onStart finds the playable collection in items and the
 * season flow that holds the current feed, then picks neighbours inside that season. At a season
 * edge it asks that season's paging loader first, then the adjacent season's loader, and may start
 * a load and return null for that side. Loaders are created on demand, cached per flow id and
 * share a listener that broadcasts locally on load. An "Episodes" collection also counts as
 * playable.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceCollection;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SeasonDetailModelBase extends DetailModelBase
{
    public SeasonDetailModelBase() {}
    public SeasonDetailModelBase(Feed feed)
    {
        super(feed);
    }

    private Map<String, BidirectionalFlowLoader> flowCache = new HashMap<>();
    /**
     * Only onLoaded reacts, broadcasting "season_episode_pe_play_loaded" locally; the other events
     * are ignored.
     */
    private ObservableList.Listener flowListener = new ObservableList.Listener() {
        @Override
        public void onLoaded(ObservableList model)
        {
            LocalBroadcastManager.getInstance(App.applicationContext).sendBroadcast(new Intent("season_episode_pe_play_loaded"));
        }

        public void onLoadError(ObservableList model, Throwable tr)
        {

        }

        public void onChanged(ObservableList model)
        {

        }

        public void onLoadStart(ObservableList model)
        {

        }
    };

    /**
     * Null feeds map to null, so a missing neighbour becomes a null play item.
     */
    @Override
    protected final PlayItem createPlayItem(Feed feed)
    {
        return feed == null ? null : new FeedPlayItem(feed);
    }

    /**
     * Replaces the base rule entirely. With no current feed, or no non-empty playable collection,
     * both sides are null.
     */
    @Override
    public final Pair<PlayItem, PlayItem> onStart()
    {
        if (feed == null)
            return new Pair<>(null, null);
        ResourceCollection resourceCollection = findResourceCollection();
        return (resourceCollection == null || resourceCollection.getResourceList() == null
            || resourceCollection.getResourceList().isEmpty())
            ? new Pair<>(null, null)
            : resolveSeasonAdjacent(resourceCollection);
    }

    /**
     * Walks each SeasonResourceFlow in the collection (season i) and each of its entries (j) until
     * the current feed id is found; only the first match is used. Example: seasons [S1:[a,b],
     * S2:[c,d]] with current c. prev comes from S2's loader or, failing that, S1's last item once
     * S1's loader holds it; next is d.
     */
    private Pair<PlayItem, PlayItem> resolveSeasonAdjacent(ResourceCollection
        resourceCollection)
    {
        Feed next = null, prev = null;

        List<OnlineResource> resourceList = resourceCollection.getResourceList();
        if (resourceList == null || resourceList.isEmpty())
            return new Pair<>(null, null);

        for (int i = 0; i < resourceList.size(); ++i) {
            if (!(resourceList.get(i) instanceof SeasonResourceFlow))
                continue;

            SeasonResourceFlow resourceFlow = (SeasonResourceFlow) resourceList.get(i);
            List<OnlineResource> resourceList1 = resourceFlow.getResourceList();
            if (resourceList1 == null || resourceList1.isEmpty())
                continue;

            for (int j = 0; j < resourceList1.size(); ++j) {
                if (!(resourceList1.get(j) instanceof Feed) ||
                    !TextUtils.equals(feed.getId(),
                        ((Feed) resourceList1.get(j)).getId()))
                    continue;

                // After paging, the loader's resources can reach beyond resourceList1, so
                // neighbours at the edges are searched there first.
                BidirectionalFlowLoader flowLoader = getFlowLoader(resourceFlow);

                // Evaluated only at the first entry. prev is assigned inside the condition, and
                // the fallbacks below run only when the loader finds nothing.
                if (j - 1 < 0 && (prev = findPreviousFeed(flowLoader)) == null) {
                    boolean isSuccess = false;

                    // When a token for an earlier page exists, that page is requested with
                    // loadType 1 and prev stays null for now; the preceding season is not
                    // consulted.
                    if (flowLoader.hasLastToken) {
                        flowLoader.loadType = 1;
                        flowLoader.loadingPrevious = true;
                        flowLoader.reload();
                        isSuccess = true;
                    }

                    if (!isSuccess) {
                        // Without a token, fall back to the last item of the preceding season. If
                        // that season's loader is still empty, start its load and leave prev null.
                        OnlineResource previousResource = i - 1 < 0 ? null : resourceList.get(i - 1);
                        if (previousResource != null) {
                            BidirectionalFlowLoader loader = getFlowLoader((ResourceFlow) previousResource);
                            if (!loader.isEmpty())
                                prev = (Feed) loader.get(loader.size() - 1);
                            else loader.reload();
                        }
                    }
                }
                // Mirror of the step above for the last entry: the loader's following item first,
                // then a next-page request with loadType 2, then the first item of the following
                // season.
                if (j == resourceList1.size() - 1
                    && (next = findNextFeed(flowLoader)) == null) {
                    boolean isSuccess = false;

                    if (flowLoader.hasNextToken) {
                        flowLoader.loadType = 2;
                        flowLoader.loadingNext = true;
                        flowLoader.reload();
                        isSuccess = true;
                    }

                    if (!isSuccess) {
                        OnlineResource nextResource = i + 1 >= resourceList.size() ? null : resourceList.get(i + 1);
                        if (nextResource != null) {
                            BidirectionalFlowLoader loader = getFlowLoader((ResourceFlow) nextResource);
                            if (!loader.isEmpty())
                                next = (Feed) loader.get(0);
                            else loader.reload();
                        }
                    }
                }

                // Inside a season, neighbours come from the static list; at an edge where nothing
                // was found, they stay null.
                if (prev == null)
                    prev = j - 1 < 0 ? null : (Feed) resourceList1.get(j - 1);
                if (next == null)
                    next = j + 1 < resourceList1.size() ? (Feed) resourceList1.get(j + 1) : null;

                return new Pair<>(createPlayItem(prev), createPlayItem(next));
            }
        }

        return new Pair<>(null, null);
    }

    /**
     * Finds the current feed id in the loader's resources and returns the entry after it, or null
     * when the feed is last or absent.
     */
    private Feed findNextFeed(BidirectionalFlowLoader loader)
    {
        List<OnlineResource> resourceList = loader.resources;
        for (int i = 0; i < resourceList.size(); ++i) {
            if (TextUtils.equals(resourceList.get(i).getId(), this.feed.getId()))
                return i + 1 >= resourceList.size() ? null : (Feed) resourceList.get(i + 1);
        }

        return null;
    }

    /**
     * Returns the entry before the current feed id in the loader's resources, or null when the
     * feed is first or absent.
     */
    private Feed findPreviousFeed(BidirectionalFlowLoader loader)
    {
        List<OnlineResource> resourceList = loader.resources;
        for (int i = 0; i < resourceList.size(); ++i) {
            if (TextUtils.equals(resourceList.get(i).getId(), this.feed.getId()))
                return i - 1 < 0 ? null : (Feed) resourceList.get(i - 1);
        }
        return null;
    }

    /**
     * One loader per flow id, registered with flowListener on creation, so later lookups reuse its
     * loaded pages.
     */
    private BidirectionalFlowLoader getFlowLoader(ResourceFlow resourceFlow)
    {
        BidirectionalFlowLoader loader = this.flowCache.get(resourceFlow.getId());
        if (loader == null) {
            loader = new BidirectionalFlowLoader(resourceFlow);
            loader.addListener(this.flowListener);
            this.flowCache.put(resourceFlow.getId(), loader);
        }
        return loader;
    }

    @Override
    protected final boolean isPlayableFlow(OnlineResource resource)
    {
        return super.isPlayableFlow(resource)
            || TextUtils.equals(resource.getName(), "Episodes");
    }

    /**
     * Cached loaders are detached and released after the request is disposed, and the cache is
     * then emptied.
     */
    @Override
    public final void release()
    {
        super.release();
        for (BidirectionalFlowLoader loader : this.flowCache.values()) {
            loader.removeListener(this.flowListener);
            loader.release();
        }
        this.flowCache.clear();
    }
}
