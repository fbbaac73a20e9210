/*
 * Parses a resource response whose profile object describes a tv show, publisher, music artist,
 * album or playlist. initFromJson reads the type from the profile and fills the one matching
 * field. It then reads an optional redirect feed, four profile counters into a new ResourceStatus,
 * optional related cards and an optional publisher banner flow.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistResource extends OnlineResource {
    TvShow tvShow;
    Album album;
    ResourcePublisher publisher;
    ResourceFlow publisherBannerFlow;
    ResourceFlow relatedFlow;
    PlayList playList;
    MusicArtist musicArtist;
    ResourceStatus status;
    Feed redirectFeed;

    /**
     * Returns null rather than an instance.
     */
    public static OnlineResource createEmpty() {
        return null;
    }

    @Override
    public final void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        JSONObject profile = json.optJSONObject("profile");
        // The type is read from the profile object. A type that matches none of the five checks
        // leaves all five profile fields null.
        ResourceType resourceType = from(profile.getString("type"));
        this.type = resourceType;
        if (ResourceTypeChecks.isTvShow(resourceType)) {
            this.tvShow = (TvShow) TvShow.from(profile);
        } else if (ResourceTypeChecks.isPublisher(resourceType)) {
            this.publisher = (ResourcePublisher) ResourcePublisher.from(profile);
        } else if (ResourceTypeChecks.isMusicArtistOrSinger(resourceType)) {
            this.musicArtist = (MusicArtist) MusicArtist.from(profile);
        } else if (ResourceTypeChecks.isMusicAlbum(resourceType)) {
            this.album = (Album) Album.from(profile);
        } else if (ResourceTypeChecks.isMusicPlaylist(resourceType)) {
            this.playList = (PlayList) PlayList.from(profile);
        }
        // Parsed before the related cards because each SeasonResourceFlow among them receives this
        // feed as its current feed.
        JSONObject redirectVideo = json.optJSONObject("redirectVideo");
        if (redirectVideo != null) {
            OnlineResource redirect = from(redirectVideo);
            if (redirect != null) {
                this.redirectFeed = (Feed) redirect;
            }
        }
        // The counters map onto ResourceStatus as inWatchCount to type, isInWatchlist to state,
        // albumCount to progress and videoCount to count.
        int inWatchCount = JsonUtils.getInt(profile, "inWatchCount");
        int isInWatchlist = JsonUtils.getInt(profile, "isInWatchlist");
        int albumCount = JsonUtils.getInt(profile, "albumCount");
        int videoCount = JsonUtils.getInt(profile, "videoCount");
        this.status = new ResourceStatus();
        this.status.type = inWatchCount;
        this.status.state = isInWatchlist;
        this.status.progress = albumCount;
        this.status.count = videoCount;
        JSONArray relatedCards = json.optJSONArray("relatedCards");
        if (relatedCards != null && relatedCards.length() > 0) {
            try {
                // The flow is created before parsing, so if parsing throws, relatedFlow stays set
                // with no resource list applied.
                this.relatedFlow = new ResourceFlow();
                List<OnlineResource> resources = from(relatedCards);
                for (int index = 0; index < resources.size(); index++) {
                    OnlineResource onlineResource = (OnlineResource) resources.get(index);
                    if (onlineResource instanceof SeasonResourceFlow) {
                        ((SeasonResourceFlow) onlineResource).setCurrentFeed(this.redirectFeed);
                    }
                }
                this.relatedFlow.setResourceList(resources);
            } catch (Exception e) {
                // malformed related cards are skipped
            }
        }
        JSONObject publisherBanner = json.optJSONObject("publisherBanner");
        if (publisherBanner != null) {
            // The banner JSON must parse to a ResourceFlow type, because the result is cast to
            // one.
            this.publisherBannerFlow = (ResourceFlow) OnlineResource.from(publisherBanner);
        }
    }
}
