/*
 * Handles clicks and binds inside a multi-type card list. Item and icon clicks are routed by
 * resource type to a details screen, a player or a live channel. A "more" click first logs a
 * viewMoreVideos event and then opens the card's full flow. Every handler derives its FromStack by
 * calling newAndPush on the stored stack with the clicked card's entry. When the stored stack's
 * first entry has type "search", item clicks also write into the shared SearchQuery and send
 * search analytics, and "more" clicks flag the opened flow as coming from search.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.torvonex.videoplayer.ad.online.features.album.AlbumDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.history.HistoryActivity;
import com.torvonex.videoplayer.ad.online.features.more.OnlineFlowEntranceActivity;
import com.torvonex.videoplayer.ad.online.features.playlist.PlayListDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.watchlist.WatchListActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.MoreStyleResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.Map;

public final class MultiTypeClickListener implements ResourceActionListener<OnlineResource> {
    /**
     * Shared, mutable search parameters. onItemClick writes sortOrder; onMoreClick writes
     * sortOrder, keyword, tabName and from before handing the object on. Null unless the
     * four-argument constructor supplies it.
     */
    private SearchQuery callback;
    private Activity activity;
    /**
     * Page-level resource this list belongs to. It is passed as the first context to every
     * destination, and its tab info is attached to view-more events.
     */
    private OnlineResource parentResource;
    /**
     * Always false in this class; it is only forwarded to the flow screen opened by onMoreClick.
     */
    private boolean playable;
    /**
     * Forwarded alongside playable to the flow screen. The search constructor fixes it to true.
     */
    private final boolean compact;
    private final FromStack fromStack;

    public MultiTypeClickListener(Activity activity, OnlineResource onlineResource, boolean z, FromStack fromStack) {
        this.activity = activity;
        this.parentResource = onlineResource;
        this.playable = false;
        this.compact = z;
        this.fromStack = fromStack;
    }

    /**
     * Search constructor: compact is forced to true and the search parameters are attached.
     */
    public MultiTypeClickListener(Activity activity, OnlineResource onlineResource, FromStack fromStack, SearchQuery searchParams) {
        this(activity, onlineResource, true, fromStack);
        this.callback = searchParams;
    }

    @Override
    public final void onIconClick(OnlineResource parentResource, OnlineResource clickResource, int position) {
        // The first argument is the card that holds the clicked item. It becomes both the pushed
        // stack entry and the source for the destination.
        FromStack fromStack = this.fromStack.newAndPush(FromStackUtil.cardFrom(parentResource));
        // Publisher and TV show icons are read from the clicked Feed, and a season reaches its
        // show through the TvSeason. An artist icon opens the clicked artist itself.
        if (ResourceTypeChecks.isPublisher(clickResource.getType())) {
            PublisherDetailsActivity.start(this.activity, ((Feed) clickResource).getPublisher(), this.parentResource, parentResource, position, fromStack);
        } else if (ResourceTypeChecks.isTvShow(clickResource.getType())) {
            TVShowDetailsActivity.start(this.activity, ((Feed) clickResource).getTvShow(), this.parentResource, parentResource, position, fromStack);
        } else if (ResourceTypeChecks.isMusicArtistOrSinger(clickResource.getType())) {
            MusicArtistDetailsActivity.start(this.activity, (MusicArtist) clickResource, this.parentResource, parentResource, position, fromStack);
        } else if (ResourceTypeChecks.isTvSeason(clickResource.getType())) {
            TVShowDetailsActivity.start(this.activity, ((TvSeason) clickResource).getTvShow(), this.parentResource, parentResource, position, fromStack);
        } else if (ResourceTypeChecks.isShortVideo(clickResource.getType()) || ResourceTypeChecks.isTvEpisode(clickResource.getType()) || ResourceTypeChecks.isMusicVideo(clickResource.getType())
                || ResourceTypeChecks.isMovieVideo(clickResource.getType())) {
            // Playable video types open the feed itself. Unlike onItemClick, the card is passed as
            // the source without going through limitResources.
            Feed.open(this.activity, this.parentResource, parentResource, (Feed) clickResource, null, fromStack, position);
        }
    }

    @Override
    public final void onItemClick(OnlineResource onlineResource, OnlineResource clickResource, int position) {
        FromStack fromStack = this.fromStack.newAndPush(FromStackUtil.cardFrom(onlineResource));
        ResourceType type = clickResource.getType();
        Log.d("MultiTypeCardAct lena", "onItemClicked: " + type);
        // Playable types are checked first. The card is then passed through
        // ResourceTitles.limitResources before it becomes the source of Feed.open.
        if (ResourceTypeChecks.isShortVideo(type) || ResourceTypeChecks.isTvEpisode(clickResource.getType()) || ResourceTypeChecks.isMusicVideo(clickResource.getType()) || ResourceTypeChecks.isMovieVideo(clickResource.getType())) {
            Feed.open(this.activity, this.parentResource, ResourceTitles.limitResources(onlineResource), (Feed) clickResource, null, fromStack, position);
        } else if (ResourceTypeChecks.isPublisher(type)) {
            ResourcePublisher resourcePublisher = (ResourcePublisher) clickResource;
            PublisherDetailsActivity.start(this.activity, resourcePublisher, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isTvShow(type)) {
            TvShow tvShow = (TvShow) clickResource;
            TVShowDetailsActivity.start(this.activity, tvShow, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isTvSeason(type)) {
            // Seasons log the click themselves and open through the short Feed.open form, which
            // takes neither parent nor card.
            AnalyticsEvents.sendItemClicked(this.parentResource, onlineResource, clickResource, fromStack, position);
            Feed.open(this.activity, clickResource, fromStack, position);
        } else if (ResourceTypeChecks.isMusicAlbum(type)) {
            AlbumDetailsActivity.start(this.activity, (Album) clickResource, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isMusicAlbum(type)) {
            AlbumDetailsActivity.start(this.activity, (Album) clickResource, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isMusicArtistOrSinger(type)) {
            MusicArtistDetailsActivity.start(this.activity, (MusicArtist) clickResource, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isMusicPlaylist(type)) {
            PlayListDetailsActivity.start(this.activity, (PlayList) clickResource, this.parentResource, onlineResource, position, fromStack);
        } else if (ResourceTypeChecks.isTvChannel(type)) {
            // A MoreStyleResourceFlow card is stored in the static LiveTvGuide.currentFlow before
            // the player starts. A card of any other class leaves the previously stored value in
            // place.
            if (onlineResource instanceof MoreStyleResourceFlow) {
                LiveTvGuide.currentFlow = (MoreStyleResourceFlow) onlineResource;
            }
            ExoLivePlayerActivity.start(this.activity, this.parentResource, onlineResource, (TVChannel) clickResource, position, fromStack);
        }
        // Search bookkeeping runs after navigation, whether or not any type branch matched.
        if (isSearchFlow()) {
            String qid;
            if (this.parentResource == null || !(this.parentResource instanceof ResourceFlow)) {
                qid = null;
            } else {
                qid = ((ResourceFlow) this.parentResource).getQid();
            }
            // The card's section index is written into the shared parameters before they are
            // reported.
            if (this.callback != null && onlineResource instanceof ResourceFlow) {
                this.callback.sortOrder = ((ResourceFlow) onlineResource).getSectionIndex();
            }
            if (clickResource instanceof Feed) {
                AnalyticsEvents.sendFeedSearchEvents((Feed) clickResource);
            }
            // The reported stack is the stored one, not the card-extended stack used for
            // navigation.
            AnalyticsEvents.sendSearchResultClicked(this.callback, qid, onlineResource, clickResource, this.fromStack);
        }
    }

    @Override
    public final void onMoreClick(ResourceFlow clickResource, int i) {
        // Two entries are pushed in turn: the card's entry, then the "more" marker.
        FromStack fromStack = this.fromStack.newAndPush(FromStackUtil.cardFrom(clickResource)).newAndPush(FromStackUtil.moreFrom());
        OnlineResource onlineResource = this.parentResource;
        // The event is sent before any navigation, including for favourite and history cards. It
        // carries tab info from the parent, card info from the clicked flow, and fixed category
        // and action strings.
        Event filteredEvent = new FilteredEvent("viewMoreVideos", Tracking.generalHandler);
        Map<String, Object> params = filteredEvent.getParams();
        AnalyticsEvents.putTabInfo(onlineResource, params);
        AnalyticsEvents.putCardInfo(clickResource, params);
        AnalyticsEvents.putIfNotNull(params, "eventCategory", "homeScreen");
        AnalyticsEvents.putIfNotNull(params, "eventAction", "viewMoreVideos");
        Analytics.send(filteredEvent);
        ResourceType type = clickResource.getType();
        // Favourite and history cards open their own screens and skip the search parameter
        // updates. Every other card opens a generic flow screen.
        if (ResourceTypeChecks.isCardFavourite(type)) {
            WatchListActivity.start(this.activity, this.parentResource, clickResource, fromStack);
        } else if (ResourceTypeChecks.isCardHistory(type)) {
            HistoryActivity.start(this.activity, this.parentResource, clickResource, fromStack);
        } else {
            if (this.callback != null) {
                this.callback.sortOrder = i;
                // keyword becomes the parent flow's qid, or null when the parent is not a
                // ResourceFlow. Example: a click on the third card (i = 2) under a parent with qid
                // "q1" stores sortOrder 2 and keyword "q1".
                this.callback.keyword = (this.parentResource == null || !(this.parentResource instanceof ResourceFlow)) ? null : ((ResourceFlow) this.parentResource).getQid();
                this.callback.tabName = clickResource.getId();
                this.callback.from = clickResource.getFlowFlag();
            }
            // An activity that implements ResourceClickListener receives the flow directly.
            // Otherwise a new OnlineFlowEntranceActivity starts with the same arguments.
            if (this.activity instanceof ResourceClickListener) {
                ((ResourceClickListener) this.activity).onResourceClicked(ResourceTitles.limitFlow(clickResource), this.parentResource, this.playable, this.compact, fromStack, isSearchFlow(), this.callback);
            } else {
                OnlineFlowEntranceActivity.start(this.activity, ResourceTitles.limitFlow(clickResource), this.parentResource, this.playable, this.compact, fromStack, isSearchFlow(), this.callback);
            }
        }
    }

    private boolean isSearchFlow() {
        // A null stack counts as not search. A non-null stack must have a first entry, since that
        // entry is dereferenced directly.
        return this.fromStack != null && "search".equals(this.fromStack.getFirst().getType());
    }

    @Override
    public final void onItemBind(OnlineResource onlineResource, OnlineResource resource, int position) {
        // Views are reported against the card-extended stack, the same one clicks use for
        // navigation.
        AnalyticsEvents.sendItemsViewed(resource, this.parentResource, onlineResource, this.fromStack.newAndPush(FromStackUtil.cardFrom(onlineResource)), position);
    }
}
