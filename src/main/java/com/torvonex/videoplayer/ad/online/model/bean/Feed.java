/*
 * Holds one video's metadata as parsed from server JSON by initFromJson. That method first lets
 * OnlineResource read its part of the object, then fills every field here except flowName and
 * playing, which only callers set. The getters add fallbacks and formatting on top: the title
 * falls back to the resource name, the publish time is cut to a date, and languages, genres and
 * persons become name lists. The static open overloads start ExoPlayerActivity through
 * OnlineBaseActivity.detailsIntent, with either the feed or a season as the resource.
 */
package com.torvonex.videoplayer.ad.online.model.bean;

import android.content.Context;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerActivity;

import com.torvonex.videoplayer.ad.online.model.bean.next.Download;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.PlayInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeekThumbImage;
import com.torvonex.videoplayer.ad.online.model.bean.next.VideoSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.DateUtils;
import unnamed.JsonUtils;
import unnamed.ThumbInfo;

/**
 * A playable video: a short, a movie, a music video or an episode of a TV show.
 */
public class Feed extends OnlineResource {

    private String title;

    private String description;

    private String subTitle;

    private String avatar;

    private int duration;

    private int watchAt;

    private int viewCount;

    private int videoCount;

    private int seasonNum;

    private int episodeNum;

    private String publishTime;

    private String shareUrl;

    private String youtubeId;

    private int playWithYoutube;

    private boolean preloadEnabled;

    /**
     * initFromJson never sets this; only setFlowName fills it.
     */
    private String flowName;

    /**
     * Also set only through setPlaying; initFromJson leaves it as it is.
     */
    private boolean playing;

    /**
     * Starts empty but is replaced by whatever Poster.listFromJson returns, which is why getPoster
     * still checks for null.
     */
    private List<Poster> poster = new ArrayList<>();

    private List<OnlineResource> languages;

    private List<OnlineResource> genres;

    private List<OnlineResource> persons;

    private List<OnlineResource> albums;

    private List<MusicArtist> musicArtist;

    /**
     * Starts empty and is rebuilt on each initFromJson.
     */
    private List<PlayInfo> playInfo = new ArrayList<>();

    private List<Download> downloadMetadata;

    private ResourcePublisher publisher;

    private TvShow tvShow;

    private VideoSeason videoSeason;

    private ThumbInfo uaInfo;

    private SeekThumbImage seekThumbImage;

    /**
     * Hears a click on a feed shown at a position of a list.
     */
    public interface OnFeedClickedListener {
        void onFeedClicked(Feed feed, int position);

        default void onIconClicked(Feed feed, int position) {
        }
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        // The base class reads its part of the same object before the fields here are filled.
        super.initFromJson(json);
        title = JsonUtils.getString(json, "title");
        description = JsonUtils.getString(json, "description");
        subTitle = JsonUtils.getString(json, "subTitle");
        avatar = JsonUtils.getString(json, "avatar");
        // Missing numbers read as 0.
        duration = json.optInt("duration");
        watchAt = json.optInt("watchAt");
        viewCount = json.optInt("viewCount");
        videoCount = json.optInt("videoCount");
        // Unlike the counts above, these two default to -1 when the key is missing.
        seasonNum = json.optInt("seasonNum", -1);
        episodeNum = json.optInt("episodeNum", -1);
        publishTime = JsonUtils.getString(json, "publishTime");
        shareUrl = JsonUtils.getString(json, "shareUrl");
        youtubeId = JsonUtils.getString(json, "youtubeId");
        playWithYoutube = json.optInt("playWithYoutube");
        // A missing "preload" reads as 1 and enables preloading; any other value, 0 and 2 alike,
        // disables it.
        preloadEnabled = json.optInt("preload", 1) == 1;
        poster = Poster.listFromJson(json.optJSONArray("poster"));
        languages = OnlineResource.from(json.optJSONArray("languages"));
        genres = OnlineResource.from(json.optJSONArray("genres"));
        persons = OnlineResource.from(json.optJSONArray("persons"));
        // The key is the singular "album".
        albums = OnlineResource.from(json.optJSONArray("album"));
        musicArtist = new ArrayList<>();
        // Of the parsed singers only MusicArtist instances are kept; the rest are dropped without
        // notice.
        for (OnlineResource singer : OnlineResource.from(json.optJSONArray("singers"))) {
            if (singer instanceof MusicArtist) {
                musicArtist.add((MusicArtist) singer);
            }
        }
        playInfo = new ArrayList<>();
        JSONArray plays = json.optJSONArray("playInfo");
        // A missing array leaves playInfo empty. A non-object element makes getJSONObject throw
        // JSONException, which ends parsing and leaves the later fields as they were.
        for (int i = 0; plays != null && i < plays.length(); i++) {
            playInfo.add(PlayInfo.initFromJson(plays.getJSONObject(i)));
        }
        downloadMetadata = Download.from(json.optJSONArray("downloadMetadata"));
        JSONObject publisherJson = json.optJSONObject("publisher");
        // When a key is missing or not an object, publisher, tvShow, season and the seek thumbnail
        // are set to null.
        publisher = publisherJson == null ? null : ResourcePublisher.create(publisherJson);
        JSONObject tvShowJson = json.optJSONObject("tvShow");
        tvShow = tvShowJson == null ? null : TvShow.create(tvShowJson);
        JSONObject seasonJson = json.optJSONObject("season");
        // The generic parser's result is cast, so a season object that parses to another type
        // throws ClassCastException.
        videoSeason = seasonJson == null ? null : (VideoSeason) OnlineResource.from(seasonJson);
        // ThumbInfo reads from the whole feed object, not from a nested one.
        uaInfo = ThumbInfo.fromJson(json);
        JSONObject seekThumbJson = json.optJSONObject("seekThumbnail");
        seekThumbImage = seekThumbJson == null ? null : SeekThumbImage.initFromJson(seekThumbJson);
    }

    public String getTitle() {
        // A null or empty title falls back to the resource name.
        return TextUtils.isEmpty(title) ? getName() : title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAvatar() {
        return avatar;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** In milliseconds. */
    public int getWatchAt() {
        return watchAt;
    }

    public void setWatchAt(int watchAt) {
        this.watchAt = watchAt;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    /** -1 when the feed is no episode. */
    public int getSeasonNum() {
        return seasonNum;
    }

    /** -1 when the feed is no episode. */
    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getPublishYear() {
        return DateUtils.getYear(publishTime);
    }

    /** The publish date, "2018-05-01". */
    public String getFormatPublishTime() {
        // For example, "2018-05-01T10:30:00" keeps its first ten characters; null or shorter
        // strings come back unchanged.
        return publishTime == null || publishTime.length() < 10 ? publishTime : publishTime.substring(0, 10);
    }

    /** The publish day and month, "05-01". */
    public String getShortPublishTime() {
        // Takes characters 5 to 9, so "2018-05-01T10:30:00" gives the month and day; null or
        // shorter strings come back unchanged.
        return publishTime == null || publishTime.length() < 10 ? publishTime : publishTime.substring(5, 10);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    /** Whether the player may fetch the start of this feed ahead of playback (unless the server says no). */
    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public int getPlayWithYoutube() {
        return playWithYoutube;
    }

    public void setPlayWithYoutube(int playWithYoutube) {
        this.playWithYoutube = playWithYoutube;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public List<Poster> posterList() {
        return poster;
    }

    public String getPoster(int index) {
        // A null list or an index past the end gives an empty string rather than null.
        return poster != null && poster.size() > index ? poster.get(index).getUrl() : "";
    }

    public void setPosterList(List<Poster> poster) {
        this.poster = poster;
    }

    public List<String> getLanguagesName() {
        return names(languages, null);
    }

    public List<String> getGenresName() {
        return names(genres, null);
    }

    /** "Hindi, Drama", the first language and genre. */
    public String getLangugeGenre() {
        List<String> parts = new ArrayList<>();
        // Each getter builds a new name list, so each one runs twice here; only the first entries
        // are used.
        if (!getLanguagesName().isEmpty()) parts.add(getLanguagesName().get(0));
        if (!getGenresName().isEmpty()) parts.add(getGenresName().get(0));
        return CollectionUtils.join(parts, ", ");
    }

    /** "Hindi, Drama, 2018", the first language and genre and the year. */
    public String getLanguageGenreYear() {
        List<String> parts = new ArrayList<>();
        parts.add(getLangugeGenre());
        parts.add(getPublishYear());
        return CollectionUtils.join(parts, ", ");
    }

    public List<String> getActorName() {
        // Actors, directors and composers all come from the single persons list, each asked for
        // with its own key.
        return names(persons, "star");
    }

    public List<String> getDirectorName() {
        return names(persons, "director");
    }

    public List<String> getComposerName() {
        return names(persons, "composer");
    }

    public List<String> getAlbumName() {
        return names(albums, null);
    }

    public List<MusicArtist> getMusicArtist() {
        return musicArtist;
    }

    public List<String> getSingersName() {
        // Returns a new list on each call; it is empty before initFromJson has run, while
        // musicArtist is still null.
        List<String> names = new ArrayList<>();
        if (musicArtist != null) {
            for (MusicArtist artist : musicArtist) {
                names.add(artist.getName());
            }
        }
        return names;
    }

    public List<PlayInfo> playInfoList() {
        return playInfo;
    }

    public List<Download> getDownloadMetadata() {
        return downloadMetadata;
    }

    public ResourcePublisher getPublisher() {
        return publisher;
    }

    public TvShow getTvShow() {
        return tvShow;
    }

    public VideoSeason getVideoSeason() {
        return videoSeason;
    }

    /** The sprite of seek thumbnails; null when the server sends none. */
    public SeekThumbImage getSeekThumbImage() {
        return seekThumbImage;
    }

    public ThumbInfo getUaInfo() {
        return uaInfo;
    }

    /**
     * Opens the player on a feed clicked at a position in a card of a tab.
     */
    public static void open(Context context, OnlineResource tabResource, OnlineResource cardResource, Feed feed,
            OnlineResource playList, FromStack fromStack, int position) {
        // Delegates with a null fromLabel.
        open(context, tabResource, cardResource, feed, playList, fromStack, position, null);
    }

    public static void open(Context context, OnlineResource tabResource, OnlineResource cardResource, Feed feed,
            OnlineResource playList, FromStack fromStack, int position, String fromLabel) {
        // The feed goes in as the details resource, and the playlist and label go in as extra
        // intent values that may be null.
        context.startActivity(OnlineBaseActivity.detailsIntent(context, ExoPlayerActivity.class, feed, tabResource,
                cardResource, position, fromStack).putExtra("playList", playList).putExtra("fromLabel", fromLabel));
    }

    /**
     * Opens the player on a resource that holds videos (a season).
     */
    public static void open(Context context, OnlineResource resource, FromStack fromStack, int position) {
        // Tab and card are null, and no playList or fromLabel extra is added.
        context.startActivity(OnlineBaseActivity.detailsIntent(context, ExoPlayerActivity.class, resource, null, null,
                position, fromStack));
    }
}
