/*
 * Routes clicks on online resource cards to the matching details screen or player. Each call
 * passes along the enclosing parent resource, the source resource, the click position and the
 * caller's FromStack. onClick picks a destination by testing the resource type in a fixed order
 * and can then report a search result click. onIconClicked opens the show, artist or publisher
 * behind a feed's icon, and bindData reports that an item was viewed. All state comes from the
 * constructors. Their chain fills unused context with null and leaves tracking off unless the
 * eight-argument form enables it.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.features.album.AlbumDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.artist.MusicArtistDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.playlist.PlayListDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.features.tvshow.TVShowDetailsActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.List;

public final class CardClickListener implements OnlineResource.ClickListener {
    /**
     * Search parameters handed to the search-result-click event. They stay null for every
     * constructor except the eight-argument one.
     */
    private SearchQuery callback;
    private Activity activity;
    /**
     * Enclosing resource passed to every destination. When it is a ResourceFlow, its qid labels
     * search result clicks.
     */
    private OnlineResource parentResource;
    /**
     * Secondary context resource passed through to destinations and events. It is null when built
     * through the two- or three-argument constructors.
     */
    private OnlineResource sourceResource;
    private String sourceId;
    private final FromStack fromStack;
    /**
     * Extra label that only the feed branch of onClick passes to Feed.open. It is null unless the
     * six- or eight-argument constructor supplies it.
     */
    private String fromLabel;
    /**
     * When true, each non-null click also sends a search-result-click event. Only the
     * eight-argument constructor can set it.
     */
    private boolean trackEvents;

    public CardClickListener(Activity activity, OnlineResource onlineResource, OnlineResource onlineResource2, String str, FromStack fromStack, String str2, boolean z, SearchQuery searchParams) {
        this.trackEvents = false;
        this.activity = activity;
        this.parentResource = onlineResource;
        this.sourceResource = onlineResource2;
        this.sourceId = str;
        this.fromStack = fromStack;
        this.fromLabel = str2;
        this.trackEvents = z;
        this.callback = searchParams;
    }

    public CardClickListener(Activity activity, FromStack fromStack) {
        this(activity, null, fromStack, (byte) 0);
    }

    public CardClickListener(Activity activity, OnlineResource onlineResource, FromStack fromStack) {
        this(activity, onlineResource, fromStack, (byte) 0);
    }

    /**
     * The byte argument keeps this signature distinct from the public three-argument constructor.
     * Its value is never read.
     */
    private CardClickListener(Activity activity, OnlineResource onlineResource, FromStack fromStack, byte b) {
        this(activity, onlineResource, null, null, fromStack);
    }

    public CardClickListener(Activity activity, OnlineResource onlineResource, OnlineResource onlineResource2, String str, FromStack fromStack) {
        this(activity, onlineResource, onlineResource2, str, fromStack, null);
    }

    public CardClickListener(Activity activity, OnlineResource onlineResource, OnlineResource onlineResource2, String str, FromStack fromStack, String str2) {
        this(activity, onlineResource, onlineResource2, str, fromStack, str2, false, null);
    }

    @Override
    public final void onClick(OnlineResource resource, int i) {
        // A null resource skips both navigation and tracking.
        if (resource != null) {
            FromStack fromStack = this.fromStack;
            // Branch order matters: any FeedType goes to Feed.open first, so the later checks only
            // ever see non-feed types.
            if (resource.getType() instanceof ResourceType.FeedType) {
                Feed.open(this.activity, this.parentResource, this.sourceResource, (Feed) resource, null, fromStack, i, this.fromLabel);
            } else if (ResourceTypeChecks.isPublisher(resource.getType())) {
                // Each branch casts to the class its type check implies. A resource whose class
                // does not match its type would throw ClassCastException here.
                PublisherDetailsActivity.start(this.activity, (ResourcePublisher) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isMusicArtistOrSinger(resource.getType())) {
                MusicArtistDetailsActivity.start(this.activity, (MusicArtist) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isMusicArtistOrSinger(resource.getType())) {
                MusicArtistDetailsActivity.start(this.activity, (MusicArtist) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isMusicPlaylist(resource.getType())) {
                PlayListDetailsActivity.start(this.activity, (PlayList) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isMusicAlbum(resource.getType())) {
                AlbumDetailsActivity.start(this.activity, (Album) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isTvShow(resource.getType())) {
                TVShowDetailsActivity.start(this.activity, (TvShow) resource, this.parentResource, this.sourceResource, i, fromStack);
            } else if (ResourceTypeChecks.isTvSeason(resource.getType())) {
                // A TV season logs the item click itself. It then opens through the short
                // Feed.open form, without parent, source or label.
                AnalyticsEvents.sendItemClicked(this.parentResource, this.sourceResource, resource, fromStack, i);
                Feed.open(this.activity, resource, fromStack, i);
            }
            // Tracking runs after navigation, and also for resources whose type matched none of
            // the branches.
            if (this.trackEvents) {
                String str;
                // Example: a parent ResourceFlow with qid "q1" sends "q1"; a null parent or any
                // other resource class sends null.
                if (this.parentResource == null || !(this.parentResource instanceof ResourceFlow)) {
                    str = null;
                } else {
                    str = ((ResourceFlow) this.parentResource).getQid();
                }
                AnalyticsEvents.sendSearchResultClicked(this.callback, str, this.sourceResource, resource, this.fromStack);
            }
        }
    }

    @Override
    public final void onIconClicked(OnlineResource onlineResource, int i) {
        FromStack fromStack = this.fromStack;
        // Only Feed items react to icon clicks; any other class, or null, does nothing.
        if (onlineResource instanceof Feed) {
            // Precedence: a TV show opens its show details, a TV season opens nothing, a music
            // video opens an artist, and any other feed opens its publisher.
            if (ResourceTypeChecks.isTvShow(onlineResource.getType())) {
                TVShowDetailsActivity.start(this.activity, ((Feed) onlineResource).getTvShow(), this.parentResource, this.sourceResource, i, fromStack);
            } else if (!ResourceTypeChecks.isTvSeason(onlineResource.getType())) {
                if (ResourceTypeChecks.isMusicVideo(onlineResource.getType())) {
                    List<MusicArtist> musicArtist = ((Feed) onlineResource).getMusicArtist();
                    // Nothing opens when the artist list is empty; otherwise only the first artist
                    // is used.
                    if (!CollectionUtils.isEmpty(musicArtist)) {
                        MusicArtistDetailsActivity.start(this.activity, musicArtist.get(0), this.parentResource, this.sourceResource, i, fromStack);
                    }
                } else {
                    ResourcePublisher publisher = ((Feed) onlineResource).getPublisher();
                    // A feed without a publisher opens nothing.
                    if (publisher != null) {
                        PublisherDetailsActivity.start(this.activity, publisher, this.parentResource, this.sourceResource, i, fromStack);
                    }
                }
            }
        }
    }

    @Override
    public final void bindData(OnlineResource onlineResource, int i) {
        // Reports the bound item as viewed, using the same parent, source and FromStack context as
        // clicks. No navigation happens here.
        AnalyticsEvents.sendItemsViewed(onlineResource, this.parentResource, this.sourceResource, this.fromStack, i);
    }
}
