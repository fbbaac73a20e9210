/*
 * Builds and sends analytics events for user actions, search and playback. Two paths are used: the
 * DMP helpers near the top encode labels with Base64, push them to DmpManager.getInstance() and
 * end each batch with completeSession(), while the rest build a FilteredEvent bound to
 * Tracking.generalHandler, fill its params map through the shared put helpers, and hand it to
 * Analytics.send. The put helpers skip null values and null resources, so missing data leaves keys
 * out instead of writing nulls. Names of items, tabs and cards go through encodeToBase64, and
 * types are written as their typeName(). Clicks inside banner cards are routed to
 * sendBannerClickedWithStack, whose event name comes from resolveEventByType.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import com.torvonex.videoplayer.ad.online.features.search.model.SuggestionItem;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;
import com.til.colombia.dmp.android.DmpManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own; each method builds its output only from its arguments and the
 * singletons it calls.
 */
public final class AnalyticsEvents {
    /**
     * Queues one srch:vid:sxn label per language and one per genre, or a single lang:unknown or
     * tag:unknown label when that list is null or empty, then closes the batch with
     * completeSession. Example: languages [a, b] and no genres give three labels. Each label
     * starts with the literal unknown, then ch: with the Base64 publisher name or unknown, then
     * ct: with the feed type name. Any exception, such as a null type or publisher name, is
     * swallowed and skips completeSession.
     */
    public static void sendFeedSearchEvents(Feed feed) {
        try {
            if (feed.getLanguagesName() != null && !feed.getLanguagesName().isEmpty()) {
                for (String languageName : feed.getLanguagesName()) {
                    // Flags 3 combine Base64.NO_PADDING and NO_WRAP, so each encoded part has no
                    // trailing '=' and no newline inside the slash-separated label.
                    String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/lang:" + Base64.encodeToString(languageName.getBytes("utf-8"), 3);
                    DmpManager.getInstance().addEvents("srch:vid:sxn", label);
                }
            } else {
                String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/lang:unknown";
                DmpManager.getInstance().addEvents("srch:vid:sxn", label);
            }
            if (feed.getGenresName() != null && !feed.getGenresName().isEmpty()) {
                for (String genreName : feed.getGenresName()) {
                    String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/tag:" + Base64.encodeToString(genreName.getBytes("utf-8"), 3);
                    DmpManager.getInstance().addEvents("srch:vid:sxn", label);
                }
            } else {
                String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/tag:unknown";
                DmpManager.getInstance().addEvents("srch:vid:sxn", label);
            }
            // Reached only when every label above was built without throwing.
            DmpManager.getInstance().completeSession();
        } catch (Exception e) {
        }
    }

    /**
     * Same label layout as sendFeedSearchEvents under ua:share:sxn, with /med: and shareData
     * appended to every label as given, without encoding.
     */
    public static void sendFeedShareEvents(Feed feed, String shareData) {
        try {
            if (feed.getLanguagesName() != null && !feed.getLanguagesName().isEmpty()) {
                for (String languageName : feed.getLanguagesName()) {
                    String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/lang:" + Base64.encodeToString(languageName.getBytes("utf-8"), 3) + "/med:" + shareData;
                    DmpManager.getInstance().addEvents("ua:share:sxn", label);
                }
            } else {
                String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/lang:unknown/med:" + shareData;
                DmpManager.getInstance().addEvents("ua:share:sxn", label);
            }
            if (feed.getGenresName() != null && !feed.getGenresName().isEmpty()) {
                for (String genreName : feed.getGenresName()) {
                    String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/tag:" + Base64.encodeToString(genreName.getBytes("utf-8"), 3) + "/med:" + shareData;
                    DmpManager.getInstance().addEvents("ua:share:sxn", label);
                }
            } else {
                String label = "unknown/ch:" + (feed.getPublisher() == null ? "unknown" : Base64.encodeToString(feed.getPublisher().getName().getBytes("utf-8"), 3)) + "/ct:" + feed.getType().typeName() + "/tag:unknown/med:" + shareData;
                DmpManager.getInstance().addEvents("ua:share:sxn", label);
            }
            DmpManager.getInstance().completeSession();
        } catch (Exception e) {
        }
    }

    /**
     * The try is needed because getBytes("utf-8") declares a checked exception; a null id throws
     * before addEvents, so nothing is queued. The empty-string prefix only forces string
     * concatenation.
     */
    public static void sendChannelSubscribe(String id) {
        try {
            DmpManager.getInstance().addEvents("ua:sub:ch", "" + Base64.encodeToString(id.getBytes("utf-8"), 3));
            DmpManager.getInstance().completeSession();
        } catch (Exception e) {
        }
    }

    /**
     * Same as sendChannelSubscribe with the ua:sub:tvshow key.
     */
    public static void sendTvShowSubscribe(String id) {
        try {
            DmpManager.getInstance().addEvents("ua:sub:tvshow", "" + Base64.encodeToString(id.getBytes("utf-8"), 3));
            DmpManager.getInstance().completeSession();
        } catch (Exception e) {
        }
    }

    /**
     * Same as sendChannelSubscribe with the ua:sub:artist key.
     */
    public static void sendArtistSubscribe(String id) {
        try {
            DmpManager.getInstance().addEvents("ua:sub:artist", "" + Base64.encodeToString(id.getBytes("utf-8"), 3));
            DmpManager.getInstance().completeSession();
        } catch (Exception e) {
        }
    }

    /**
     * Languages go out as given, without Base64, one event each; completeSession runs only when at
     * least one was added, so a null or empty list makes no DMP call at all.
     */
    public static void sendPreferredLanguages(ArrayList<String> languages) {
        try {
            if (languages != null && !languages.isEmpty()) {
                for (String lan : languages) {
                    DmpManager.getInstance().addEvents("ua:prefLang", lan);
                }

                DmpManager.getInstance().completeSession();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always sends footerSelection, then exactly one more event: onlineTabClicked when tabName
     * equals "online", otherwise localTabClicked, which also covers a null or empty tabName.
     * isDefault is sent as the string "true" or "false".
     */
    public static void sendFooterSelection(String tabName, boolean isDefault) {
        Event event = new FilteredEvent("footerSelection", Tracking.generalHandler);
        Map<String, Object> param = event.getParams();
        putIfNotNull(param, "tabName", tabName);
        putIfNotNull(param, "isDefault", String.valueOf(isDefault));
        Analytics.send(event);

        if (!TextUtils.isEmpty(tabName) && TextUtils.equals("online", tabName)) {
            event = new FilteredEvent("onlineTabClicked", Tracking.generalHandler);
            param = event.getParams();
            putIfNotNull(param, "isDefault", String.valueOf(isDefault));
            Analytics.send(event);
        } else {
            event = new FilteredEvent("localTabClicked", Tracking.generalHandler);
            param = event.getParams();
            putIfNotNull(param, "isDefault", String.valueOf(isDefault));
            Analytics.send(event);
        }
    }

    /**
     * Each of the three values is optional; a null one leaves its key out of the event.
     */
    public static void sendToggleSuccess(String rejectLicense, String preloadTime, String onlineOpen) {
        Event event = new FilteredEvent("requestToggleSuccess", Tracking.generalHandler);
        Map<String, Object> param = event.getParams();
        putIfNotNull(param, "rejectLicense", rejectLicense);
        putIfNotNull(param, "preloadTime", preloadTime);
        putIfNotNull(param, "onlineOpen", onlineOpen);
        Analytics.send(event);
    }

    /**
     * Writes only id and type name, unlike putResourceNameInfo which also adds the encoded name; a
     * null resource adds nothing.
     */
    static void putResourceInfo(OnlineResource resource, Map<String, Object> params) {
        if (resource != null) {
            putIfNotNull(params, "itemID", resource.getId());
            putIfNotNull(params, "itemType", getResourceTypeName(resource));
        }
    }

    /**
     * Card banners take the banner path, where the event name follows the clicked item's type; any
     * other card sends seasonClicked with item, publisher, tab, card, stack and index params.
     */
    public static void sendItemClicked(OnlineResource nestedTabResource, OnlineResource tvSeriesResource, OnlineResource resource, FromStack fromStack, int index) {
        // Items inside a banner card are reported as banner clicks
        if (tvSeriesResource != null && tvSeriesResource.getType() != null && ResourceTypeChecks.isCardBanners(tvSeriesResource.getType())) {
            // Arguments shift here: the card fills the bannerResource slot, the clicked resource
            // the item slot, and index becomes position.
            sendBannerClickedWithStack(nestedTabResource, tvSeriesResource, resource, index, fromStack);
        } else {
            // Outside banners the name is fixed to seasonClicked whatever the resource type,
            // unlike the banner path which uses resolveEventByType.
            Event event = createSeasonClickedEvent();
            Map<String, Object> params = event.getParams();
            putResourceNameInfo(resource, params);
            putPublisherInfo(resource, params);
            putTabInfo(nestedTabResource, params);
            putCardInfo(tvSeriesResource, params);
            putStackInto(params, "fromStack", fromStack);
            // index is autoboxed, so it is never null and the key is always written.
            putIfNotNull(params, "index", index);
            Analytics.send(event);
        }
    }

    /**
     * Impression for one item in a card; requestId comes from the item itself, while
     * sendCardsViewed takes it from the card.
     */
    public static void sendItemsViewed(OnlineResource resource, OnlineResource nestedTabResource, OnlineResource tvSeriesResource, FromStack fromStack, int index) {
        Event event = new FilteredEvent("itemsViewed", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putResourceNameInfo(resource, params);
        putTabInfo(nestedTabResource, params);
        putCardInfo(tvSeriesResource, params);

        // Both values are constants, so eventCategory and eventAction are always present.
        putIfNotNull(params, "eventCategory", "impressions");
        putIfNotNull(params, "eventAction", "itemsViewed");
        putStackInto(params, "fromStack", fromStack);
        putIfNotNull(params, "index", index);
        if (resource != null) {
            putIfNotNull(params, "requestId", resource.getRequestId());
        }

        Analytics.send(event);
    }

    /**
     * Same shape as sendItemsViewed but without a card.
     */
    public static void sendBannersViewed(OnlineResource resource, OnlineResource nestedTabResource, FromStack fromStack, int index) {
        Event event = new FilteredEvent("bannersViewed", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putResourceNameInfo(resource, params);
        putTabInfo(nestedTabResource, params);
        // Passing null makes this call add nothing, so banner impressions carry no card params.
        putCardInfo(null, params);

        putIfNotNull(params, "eventCategory", "impressions");
        putIfNotNull(params, "eventAction", "bannersViewed");
        putStackInto(params, "fromStack", fromStack);
        putIfNotNull(params, "index", index);
        if (resource != null) {
            putIfNotNull(params, "requestId", resource.getRequestId());
        }

        Analytics.send(event);
    }

    /**
     * Card-level impression with no item params; requestId is read from the card, so a null card
     * sends no requestId.
     */
    public static void sendCardsViewed(OnlineResource nestedTabResource, OnlineResource tvSeriesResource, FromStack fromStack, int index) {
        Event event = new FilteredEvent("cardsViewed", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putTabInfo(nestedTabResource, params);
        putCardInfo(tvSeriesResource, params);

        putIfNotNull(params, "eventCategory", "impressions");
        putIfNotNull(params, "eventAction", "cardsViewed");
        putStackInto(params, "fromStack", fromStack);
        putIfNotNull(params, "index", index);
        if (tvSeriesResource != null) {
            putIfNotNull(params, "requestId", tvSeriesResource.getRequestId());
        }

        Analytics.send(event);
    }

    /**
     * bannerResource and tvSeriesResource must be non-null, since getId and resolveEventByType
     * dereference them directly. Example: an item whose type matches only isTvShow yields
     * TVShowClicked carrying both banner fields and item fields.
     */
    public static void sendBannerClickedWithStack(OnlineResource nestedTabResource, OnlineResource bannerResource, OnlineResource tvSeriesResource, int position, FromStack fromStack) {
        Event event = resolveEventByType(tvSeriesResource);
        Map<String, Object> params = event.getParams();
        putIfNotNull(params, "bannerID", bannerResource.getId());
        putIfNotNull(params, "bannerName", encodeToBase64(bannerResource.getName()));
        putIfNotNull(params, "bannerType", getResourceTypeName(bannerResource));
        putResourceNameInfo(tvSeriesResource, params);
        putPublisherInfo(tvSeriesResource, params);
        // Tab fields are written inline with the same keys putTabInfo uses.
        if (nestedTabResource != null) {
            putIfNotNull(params, "tabId", nestedTabResource.getId());
            putIfNotNull(params, "tabName", encodeToBase64(nestedTabResource.getName()));
            putIfNotNull(params, "tabType", getResourceTypeName(nestedTabResource));
        }
        putIfNotNull(params, "index", position);
        // The position is written twice: as an Integer under index and as a String under
        // bannerIndex.
        params.put("bannerIndex", String.valueOf(position));
        putStackInto(params, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Unlike sendBannerClickedWithStack, the event name is always bannerClicked, and no fromStack
     * or bannerIndex is added; bannerResource must be non-null.
     */
    public static void sendBannerClicked(OnlineResource nestedTabResource, OnlineResource bannerResource, OnlineResource tvSeriesResource, int position) {
        Event event = new FilteredEvent("bannerClicked", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putIfNotNull(params, "bannerID", bannerResource.getId());
        putIfNotNull(params, "bannerName", encodeToBase64(bannerResource.getName()));
        putIfNotNull(params, "bannerType", getResourceTypeName(bannerResource));
        putResourceNameInfo(tvSeriesResource, params);
        putPublisherInfo(tvSeriesResource, params);
        if (nestedTabResource != null) {
            putIfNotNull(params, "tabId", nestedTabResource.getId());
            putIfNotNull(params, "tabName", encodeToBase64(nestedTabResource.getName()));
            putIfNotNull(params, "tabType", getResourceTypeName(nestedTabResource));
        }
        putIfNotNull(params, "index", position);
        Analytics.send(event);
    }

    static Event createItemSharedEvent() {
        return new FilteredEvent("itemShared", Tracking.generalHandler);
    }

    /**
     * Used by the non-banner path of sendItemClicked and by resolveEventByType for TV seasons.
     */
    private static Event createSeasonClickedEvent() {
        return new FilteredEvent("seasonClicked", Tracking.generalHandler);
    }

    public static Event createAlbumClickedEvent() {
        return new FilteredEvent("albumClicked", Tracking.generalHandler);
    }

    public static Event createPlaylistClickedEvent() {
        return new FilteredEvent("playlistClicked", Tracking.generalHandler);
    }

    public static Event createPublisherClickedEvent() {
        return new FilteredEvent("publisherClicked", Tracking.generalHandler);
    }

    public static Event createArtistClickedEvent() {
        return new FilteredEvent("artistClicked", Tracking.generalHandler);
    }

    public static Event createTvShowClickedEvent() {
        // The name is sent exactly as written, with the upper-case TV prefix.
        return new FilteredEvent("TVShowClicked", Tracking.generalHandler);
    }

    private static Event createChannelClickedEvent() {
        return new FilteredEvent("channelClicked", Tracking.generalHandler);
    }

    public static Event createOnlineVideoClickedEvent() {
        return new FilteredEvent("onlineVideoClicked", Tracking.generalHandler);
    }

    /**
     * Checks run in this order and the first match wins, so a type passing several predicates gets
     * the earlier event; anything unmatched falls back to onlineVideoClicked. resource must be
     * non-null because getType is called directly.
     */
    public static Event resolveEventByType(OnlineResource resource) {
        ResourceType type = resource.getType();
        if (ResourceTypeChecks.isMusicArtistOrSinger(type)) {
            return AnalyticsEvents.createArtistClickedEvent();
        } else if (ResourceTypeChecks.isTvSeason(type)) {
            return AnalyticsEvents.createSeasonClickedEvent();
        } else if (ResourceTypeChecks.isMusicPlaylist(type)) {
            return AnalyticsEvents.createPlaylistClickedEvent();
        } else if (ResourceTypeChecks.isPublisher(type)) {
            return AnalyticsEvents.createPublisherClickedEvent();
        } else if (ResourceTypeChecks.isMusicAlbum(type)) {
            return AnalyticsEvents.createAlbumClickedEvent();
        } else if (ResourceTypeChecks.isTvShow(type)) {
            return AnalyticsEvents.createTvShowClickedEvent();
        } else if (ResourceTypeChecks.isTvChannel(type)) {
            return AnalyticsEvents.createChannelClickedEvent();
        } else {
            return AnalyticsEvents.createOnlineVideoClickedEvent();
        }
    }

    /**
     * Like putResourceInfo plus itemName; a null name becomes an empty string through
     * encodeToBase64, so itemName is still written.
     */
    public static void putResourceNameInfo(OnlineResource resource, Map<String, Object> params) {
        if (resource != null) {
            putIfNotNull(params, "itemID", resource.getId());
            putIfNotNull(params, "itemName", encodeToBase64(resource.getName()));
            putIfNotNull(params, "itemType", getResourceTypeName(resource));
        }
    }

    /**
     * Exit report for on-demand playback; duration, currentDuration and timeSpend are written as
     * given, and time is the wall-clock milliseconds taken when this method runs.
     */
    public static void sendOnlinePlayExited(OnlineResource feed, long duration, long currentDuration,
                                            long timeSpend, FromStack fromStack) {
        Event event = new FilteredEvent("onlinePlayExited", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (feed != null) {
            putIfNotNull(params, "videoID", feed.getId());
            putIfNotNull(params, "videoType", getResourceTypeName(feed));
            putPublisherInfo(feed, params);
        }
        putIfNotNull(params, "videoLength", duration);
        putIfNotNull(params, "currentPos", currentDuration);
        putIfNotNull(params, "time", System.currentTimeMillis());
        putIfNotNull(params, "playTime", timeSpend);
        putStackInto(params, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * isPlayClicked carries the int argument unchanged.
     */
    public static void sendAutoPlay(OnlineResource feed, int isPlayClickedAutomatic, FromStack fromStack) {
        Event event = new FilteredEvent("autoPlay", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (feed != null) {
            putIfNotNull(params, "videoID", feed.getId());
            putIfNotNull(params, "videoType", getResourceTypeName(feed));
            putPublisherInfo(feed, params);
        }
        putIfNotNull(params, "isPlayClicked", isPlayClickedAutomatic);
        putStackInto(params, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Same fields as sendOnlinePlayExited under onlineRecomPlayExited, plus from_videoID, which is
     * left out when null.
     */
    public static void sendRecomPlayExited(OnlineResource feed, long duration, long currentDuration,
                                           long timeSpend, String from_videoID, FromStack fromStack) {
        Event event = new FilteredEvent("onlineRecomPlayExited", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (feed != null) {
            putIfNotNull(params, "videoID", feed.getId());
            putIfNotNull(params, "videoType", getResourceTypeName(feed));
            putPublisherInfo(feed, params);
        }
        putIfNotNull(params, "videoLength", duration);
        putIfNotNull(params, "currentPos", currentDuration);
        putIfNotNull(params, "time", System.currentTimeMillis());
        putIfNotNull(params, "playTime", timeSpend);
        putIfNotNull(params, "from_videoID", from_videoID);
        putStackInto(params, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Nothing is sent when error is null or empty. videoID and publisherID come from the feed, and
     * currentPos from playbackInfo.getPosition() only when playbackInfo is given.
     */
    public static void sendExoPlayFail(String error, Feed feed, PlaybackInfo playbackInfo) {
        if (!TextUtils.isEmpty(error)) {
            Event event = new FilteredEvent("exoVideoPlayFail", Tracking.generalHandler);
            Map<String, Object> params = event.getParams();
            if (feed != null) {
                putIfNotNull(params, "videoID", feed.getId());
                putPublisherInfo(feed, params);
            }
            if (playbackInfo != null) {
                putIfNotNull(params, "currentPos", playbackInfo.getPosition());
            }
            putIfNotNull(params, "time", System.currentTimeMillis());
            putIfNotNull(params, "cause", error);
            Analytics.send(event);
        }
    }

    /**
     * oldPos comes from playbackState through getCurrentPos, while newPos is the value passed in;
     * with a null state, videoLength and oldPos are both 0.
     */
    public static void sendProgramPlaySeek(OnlineResource tvChannel, OnlineResource tvShow, PlaybackState playbackState, long newPos, int isLiveStreaming, FromStack fromStack) {
        Event event = new FilteredEvent("programPlaySeek", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (tvShow != null) {
            putIfNotNull(params, "programID", tvShow.getId());
        }
        if (tvChannel != null) {
            putIfNotNull(params, "channelID", tvChannel.getId());
        }
        putIfNotNull(params, "videoLength", getVideoLength(playbackState));
        putIfNotNull(params, "oldPos", getCurrentPos(playbackState));
        putIfNotNull(params, "newPos", newPos);
        putIfNotNull(params, "isLiveStreaming", isLiveStreaming);
        putIfNotNull(params, "time", System.currentTimeMillis());
        putStackInto(params, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Buffering report; loadTime and isLiveStreaming are written as given, and videoLength and
     * currentPos fall back to 0 for a null state or negative values.
     */
    public static void sendProgramPlayBuffering(OnlineResource tvChannel, OnlineResource tvShow, PlaybackState playbackState, long loadTime, int isLiveStreaming) {
        Event event = new FilteredEvent("programPlayBuffering", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (tvChannel != null) {
            putIfNotNull(params, "channelID", tvChannel.getId());
        }
        if (tvShow != null) {
            putIfNotNull(params, "programID", tvShow.getId());
        }
        putIfNotNull(params, "isLiveStreaming", isLiveStreaming);
        putIfNotNull(params, "videoLength", getVideoLength(playbackState));
        putIfNotNull(params, "currentPos", getCurrentPos(playbackState));
        putIfNotNull(params, "loadTime", loadTime);
        putIfNotNull(params, "time", System.currentTimeMillis());
        Analytics.send(event);
    }

    /**
     * Unlike sendExoPlayFail, this sends even when error is empty; a null error only drops the
     * cause key.
     */
    public static void sendExoPlayFailForLive(OnlineResource tvChannel, OnlineResource tvShow, String error, PlaybackInfo playbackInfo, int isLiveStreaming) {
        Event event = new FilteredEvent("exoVideoPlayFailForLive", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (tvChannel != null) {
            putIfNotNull(params, "channelID", tvChannel.getId());
        }
        if (tvShow != null) {
            putIfNotNull(params, "programID", tvShow.getId());
        }
        if (playbackInfo != null) {
            putIfNotNull(params, "currentPos", playbackInfo.getPosition());
        }
        putIfNotNull(params, "isLiveStreaming", isLiveStreaming);
        putIfNotNull(params, "time", System.currentTimeMillis());
        putIfNotNull(params, "cause", error);
        Analytics.send(event);
    }

    /**
     * elapsedMs, bytes and bitrate are written unconverted, as given by the caller.
     */
    public static void sendProgramPlayBandwidth(OnlineResource tvChannel, OnlineResource tvShow, int elapsedMs, long getBytes, long averageBitRate, int isLiveStreaming) {
        Event event = new FilteredEvent("programPlayBandwidth", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (tvChannel != null) {
            putIfNotNull(params, "channelID", tvChannel.getId());
        }
        if (tvShow != null) {
            putIfNotNull(params, "programID", tvShow.getId());
        }
        putIfNotNull(params, "isLiveStreaming", isLiveStreaming);
        putIfNotNull(params, "elapsedMs", elapsedMs);
        putIfNotNull(params, "bytes", getBytes);
        putIfNotNull(params, "bitrate", averageBitRate);
        putIfNotNull(params, "time", System.currentTimeMillis());
        Analytics.send(event);
    }

    /**
     * Non-banner clicks send channelClicked with the channel's id and encoded name. In the banner
     * path the card is the banner and the channel the item, so the event name comes from
     * resolveEventByType on the channel.
     */
    public static void sendChannelClicked(TVChannel tvChannel, OnlineResource tabResource, OnlineResource cardResource, FromStack fromStack, int index) {
        // Channels inside a banner card are reported as banner clicks
        if (cardResource != null && cardResource.getType() != null && ResourceTypeChecks.isCardBanners(cardResource.getType())) {
            sendBannerClickedWithStack(tabResource, cardResource, tvChannel, index, fromStack);
        } else {
            Event event = createChannelClickedEvent();
            Map<String, Object> params = event.getParams();
            if (tvChannel != null) {
                putIfNotNull(params, "channelID", tvChannel.getId());
                putIfNotNull(params, "channelName", encodeToBase64(tvChannel.getName()));
            }
            putTabInfo(tabResource, params);
            putCardInfo(cardResource, params);
            putStackInto(params, "fromStack", fromStack);
            // -1 marks an unknown position and leaves the key out; any other value, even another
            // negative one, is written.
            if (index != -1) {
                putIfNotNull(params, "index", index);
            }
            Analytics.send(event);
        }
    }

    /**
     * fromStack goes in through putStackParam, which reads the same params map from the event
     * again, so the result matches putStackInto on params.
     */
    public static void sendAddToWatchlist(OnlineResource detailedResource, FromStack fromStack) {
        Event event = new FilteredEvent("addToWatchlist", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putIfNotNull(params, "eventCategory", "videoDetailsScreen");
        putIfNotNull(params, "eventAction", "addToWatchlist");
        if (detailedResource != null) {
            putIfNotNull(params, "itemID", detailedResource.getId());
            putIfNotNull(params, "itemType", getResourceTypeName(detailedResource));
        }
        putStackParam(event, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Mirror of sendAddToWatchlist with the removeFromWatchlist name and action.
     */
    public static void sendRemoveFromWatchlist(OnlineResource detailedResource, FromStack fromStack) {
        Event event = new FilteredEvent("removeFromWatchlist", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        putIfNotNull(params, "eventCategory", "videoDetailsScreen");
        putIfNotNull(params, "eventAction", "removeFromWatchlist");
        if (detailedResource != null) {
            putIfNotNull(params, "itemID", detailedResource.getId());
            putIfNotNull(params, "itemType", getResourceTypeName(detailedResource));
        }
        putStackParam(event, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * true maps to refreshType down, false to up.
     */
    public static void sendPageRefreshed(boolean isDownRefresh) {
        Event event = new FilteredEvent("pageRefreshed", Tracking.generalHandler);
        Map<String, Object> params = event.getParams();
        if (isDownRefresh) {
            putIfNotNull(params, "refreshType", "down");
        } else {
            putIfNotNull(params, "refreshType", "up");
        }
        Analytics.send(event);
    }

    /**
     * Base64.DEFAULT keeps '=' padding and line breaks, including a trailing newline, unlike flags
     * 3 used in the DMP labels; getBytes() uses the platform default charset. A null text throws
     * inside the try, the error is reported and an empty string returned, so callers still write
     * the key with an empty value.
     */
    public static String encodeToBase64(String text) {
        try {
            return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return "";
    }

    /**
     * A null event gives a null map, which putIfNotNull only accepts when value is also null.
     */
    public static void putEventParam(Event event, String key, Object value) {
        Map<String, Object> params = event == null ? null : event.getParams();
        putIfNotNull(params, key, value);
    }

    /**
     * Null values are skipped so missing data leaves keys out; params must be non-null whenever
     * value is. Primitives passed here are autoboxed and always written, e.g. index 0 becomes key
     * index with value 0.
     */
    public static void putIfNotNull(Map<String, Object> params, String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public static void putStackParam(Event event, String key, FromStack value) {
        Map<String, Object> params = event == null ? null : event.getParams();
        putStackInto(params, key, value);
    }

    /**
     * Stores value.toString(), so the param is a plain string rather than the FromStack object.
     */
    public static void putStackInto(Map<String, Object> params, String key, FromStack value) {
        if (value != null) {
            params.put(key, value.toString());
        }
    }

    /**
     * Writes cardID, encoded cardName and cardType; a card with a null type still gets cardType as
     * an empty string via getResourceTypeName.
     */
    public static void putCardInfo(OnlineResource tvSeriesResource, Map<String, Object> params) {
        if (tvSeriesResource != null) {
            putIfNotNull(params, "cardID", tvSeriesResource.getId());
            putIfNotNull(params, "cardName", encodeToBase64(tvSeriesResource.getName()));
            putIfNotNull(params, "cardType", getResourceTypeName(tvSeriesResource));
        }
    }

    /**
     * Same pattern for tabs, with tabName encoded through encodeToBase64.
     */
    public static void putTabInfo(OnlineResource nestedTabResource, Map<String, Object> params) {
        if (nestedTabResource != null) {
            putIfNotNull(params, "tabId", nestedTabResource.getId());
            putIfNotNull(params, "tabName", encodeToBase64(nestedTabResource.getName()));
            putIfNotNull(params, "tabType", getResourceTypeName(nestedTabResource));
        }
    }

    /**
     * language holds the joined list as a string, or is left out when the list is null;
     * languageNum is the size, or 0 for a null list, so that key is always written.
     */
    public static void sendLanguageSelection(FromStack fromStack, List<String> languageResourceList) {
        Event event = createCategorizedEvent("languageSelection", "accountSettings",
                "languageSelection");
        AnalyticsEvents.putEventParam(event, "language",
                languageResourceList == null ? null : CollectionUtils.join(languageResourceList).toString());
        AnalyticsEvents.putEventParam(event, "languageNum",
                languageResourceList == null ? 0 : languageResourceList.size());
        AnalyticsEvents.putStackParam(event, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Returns "[]" for a null or empty list. Each suggestion becomes an object with item_attach
     * and item_text, where putOpt skips null fields; an entry that throws, such as a null element,
     * is reported and left out while the rest continue.
     */
    public static String suggestionsToJson(List<SuggestionItem> suggestions) {
        JSONArray jar = new JSONArray();
        if (suggestions == null || suggestions.isEmpty()) {
            return jar.toString();
        }
        for (SuggestionItem item : suggestions) {
            try {
                JSONObject jo = new JSONObject();
                jo.putOpt("item_attach", item.attach);
                jo.putOpt("item_text", item.text);
                jar.put(jo);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return jar.toString();
    }

    /**
     * item and section must be non-null since their getters are called directly. item supplies
     * section_id and section_flowflag, section supplies itemID, itemType and item_attach; query
     * comes from searchParams.sectionName and section_index from sortOrder, both dropped when
     * searchParams is null.
     */
    public static void sendSearchResultClicked(SearchQuery searchParams, String sessionId, OnlineResource item,
                                               OnlineResource section, FromStack fromStack) {
        Event event = createEvent("OnlineSearchResultClicked");
        putEventParam(event, "query_id", sessionId);
        putEventParam(event, "section_id", item.getId());
        putEventParam(event, "section_flowflag", item.getFlowFlag());
        putEventParam(event, "query_from", searchParams == null ? null : searchParams.source);
        putEventParam(event, "query", searchParams == null ? null : searchParams.sectionName);
        putEventParam(event, "section_index",
                searchParams == null ? null : searchParams.sortOrder);
        putEventParam(event, "itemID", section.getId());
        putEventParam(event, "itemType", section.getType() != null ? section.getType().typeName() : null);
        putEventParam(event, "item_attach", section.getAttach());
        putStackParam(event, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * 当用户搜索完成后触发此事件
     *
     * @param query      搜索关键词
     * @param sessionId  搜索session id
     * @param items      结果集
     * @param params     搜索参数
     * @param queryFrom  搜索来源
     * @param isLastPage 翻页标记
     * @param fromStack  fromStack
     */
    public static void sendSearchResultShow(String query, String sessionId, ObservableList items,
                                            SearchQuery params, String queryFrom,
                                            int isLastPage, FromStack fromStack) {
        Event event = createEvent("onlineSearchResultShow");
        putEventParam(event, "query", query);
        putEventParam(event, "query_id", sessionId);
        putEventParam(event, "query_from", queryFrom);
        // The isLastPage argument is written unchanged under the is_first_page key.
        putEventParam(event, "is_first_page", isLastPage);

        // sections is sent as a JSON array string; with null or empty items it stays "[]".
        JSONArray sections = new JSONArray();
        if (items != null && !items.isEmpty()) {
            // A SearchSectionLoader holds many sections: each ResourceFlow entry becomes one
            // section with its own id, flow flag, child list and most count, and entries of other
            // types are skipped.
            if (items instanceof SearchSectionLoader) {
                for (Iterator iterator = ((SearchSectionLoader) items).iterator(); iterator.hasNext(); ) {
                    OnlineResource item = (OnlineResource) iterator.next();
                    if (item instanceof ResourceFlow) {
                        putSearchSection(sections, item.getId(), item.getFlowFlag(),
                                ((ResourceFlow) item).getResourceList(), item.getMostCount());
                    }
                }
            } else {
                // Any other list forms one section whose fields come from params: tabName as id,
                // from as flow flag and pageType as most count, or null, null and 0 when params is
                // null.
                String sectionId = params == null ? null : params.tabName;
                String sectionFlowFlag = params == null ? null : params.from;
                int mostCount = params == null ? 0 : params.pageType;
                putSearchSection(sections, sectionId, sectionFlowFlag, items.copyItems(), mostCount);
            }
        }
        putEventParam(event, "sections", sections.toString());
        putStackParam(event, "fromStack", fromStack);
        Analytics.send(event);
    }

    /**
     * Appends one section object; a null or empty item list still adds the section, just without
     * an items key. A JSON error is reported and this section is not appended, while earlier
     * sections stay.
     */
    private static void putSearchSection(JSONArray sections, String section_id, String flowFlag,
                                         List<OnlineResource> items, int mostCount) {
        try {
            JSONObject section = new JSONObject();
            section.putOpt("section_id", section_id);
            section.putOpt("section_flowflag", flowFlag);
            section.putOpt("most_count", mostCount);
            if (items == null || items.isEmpty()) {
                sections.put(section);
                return;
            }
            JSONArray jArray = new JSONArray();
            for (OnlineResource item : items) {
                JSONObject jo = new JSONObject();
                jo.putOpt("itemID", item.getId());
                jo.putOpt("itemType", item.getType());
                jo.putOpt("item_attach", item.getAttach());
                jArray.put(jo);
            }
            section.putOpt("items", jArray);
            sections.put(section);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * A null item sends nothing. An already subscribed publisher sends unSubscribeClicked,
     * otherwise subscribeClicked; both carry publisherId and artistID from FeedTextUtils, each
     * left out when null.
     */
    public static void sendSubscribeClicked(PublisherItem publisherItem) {
        if (publisherItem == null) {
            return;
        }
        if (publisherItem.isSubscribed()) {
            String publisherName = FeedTextUtils.getPublisherId(publisherItem);
            String artistName = FeedTextUtils.getArtistId(publisherItem);
            Event event = createCategorizedEvent("unSubscribeClicked",
                    "videoDetailsScreen", "unsubscribeClicked");
            putEventParam(event, "publisherId", publisherName);
            putEventParam(event, "artistID", artistName);
            Analytics.send(event);
        } else {
            String publisherName = FeedTextUtils.getPublisherId(publisherItem);
            String artistName = FeedTextUtils.getArtistId(publisherItem);
            Event event = createCategorizedEvent("subscribeClicked",
                    "videoDetailsScreen", "subscribeClicked");
            putEventParam(event, "publisherId", publisherName);
            putEventParam(event, "artistID", artistName);
            Analytics.send(event);
        }
    }

    /**
     * The state mapping is the reverse of sendSubscribeClicked: isSubscribed true sends
     * subscribeSubmitted, false sends unSubscribeSubmitted, with the same publisherId and artistID
     * params.
     */
    public static void sendSubscribeSubmitted(PublisherItem publisherItem) {
        if (publisherItem == null) {
            return;
        }

        if (publisherItem.isSubscribed()) {
            String publisherName = FeedTextUtils.getPublisherId(publisherItem);
            String artistName = FeedTextUtils.getArtistId(publisherItem);
            Event event = createCategorizedEvent("subscribeSubmitted",
                    "videoDetailsScreen", "subscribeSubmitted");
            putEventParam(event, "publisherId", publisherName);
            putEventParam(event, "artistID", artistName);
            Analytics.send(event);
        } else {
            String publisherName = FeedTextUtils.getPublisherId(publisherItem);
            String artistName = FeedTextUtils.getArtistId(publisherItem);
            Event event = createCategorizedEvent("unSubscribeSubmitted",
                    "videoDetailsScreen", "unsubscribeSubmitted");
            putEventParam(event, "publisherId", publisherName);
            putEventParam(event, "artistID", artistName);
            Analytics.send(event);
        }
    }

    /**
     * Returns an event with no params added here; callers fill it through putEventParam.
     */
    public static Event createEvent(String name) {
        return new FilteredEvent(name, Tracking.generalHandler);
    }

    /**
     * Pre-fills eventCategory and eventAction; a null category or action leaves that key out.
     */
    public static Event createCategorizedEvent(String name, String category, String action) {
        Event event = new FilteredEvent(name, Tracking.generalHandler);
        putIfNotNull(event.getParams(), "eventCategory", category);
        putIfNotNull(event.getParams(), "eventAction", action);
        return event;
    }

    /**
     * Never returns null: a null resource or a null type both give an empty string, so type keys
     * written through it are always present.
     */
    public static String getResourceTypeName(OnlineResource resource) {
        return resource == null ? "" : resource.getType() == null ? "" : resource.getType().typeName();
    }

    /**
     * Clamps a null state or negative duration to 0; e.g. duration -1 gives 0 and 5000 gives 5000.
     */
    public static long getVideoLength(PlaybackState playbackState) {
        return playbackState == null || playbackState.getDuration() < 0 ?
                0 : playbackState.getDuration();
    }

    /**
     * The sign test reads getPositionRaw but the value returned is getPosition; a null state or
     * negative raw position gives 0.
     */
    public static long getCurrentPos(PlaybackState playbackState) {
        return playbackState == null || playbackState.getPositionRaw() < 0 ?
                0 : playbackState.getPosition();
    }

    /**
     * Adds publisherID only when getPublisherId finds one.
     */
    public static void putPublisherInfo(OnlineResource feed, Map<String, Object> param) {
        putIfNotNull(param, "publisherID", getPublisherId(feed));
    }

    /**
     * Feed types are matched by the FeedType class, the others through ResourceTypeChecks in this
     * order; the first match casts the resource to its bean class and reads its publisher id. A
     * missing publisher, an unmatched type or a cast that throws all give null, so publisherID is
     * left out.
     */
    private static String getPublisherId(OnlineResource detailedResource) {
        if (detailedResource == null) {
            return null;
        }

        ResourceType type = detailedResource.getType();
        try {
            if (type instanceof ResourceType.FeedType) {
                return ((Feed) detailedResource).getPublisher() == null ? null : ((Feed) detailedResource).getPublisher().getId();
            } else if (ResourceTypeChecks.isTvShow(type)) {
                return ((TvShow) detailedResource).getPublisher() == null ? null : ((TvShow) detailedResource).getPublisher().getId();
            } else if (ResourceTypeChecks.isMusicAlbum(type)) {
                return ((Album) detailedResource).getPublisher() == null ? null : ((Album) detailedResource).getPublisher().getId();
            } else if (ResourceTypeChecks.isMusicPlaylist(type)) {
                return ((PlayList) detailedResource).getPublisher() == null ? null : ((PlayList) detailedResource).getPublisher().getId();
            } else if (ResourceTypeChecks.isTvSeason(type)) {
                return ((TvSeason) detailedResource).getPublisher() == null ? null : ((TvSeason) detailedResource).getPublisher().getId();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
