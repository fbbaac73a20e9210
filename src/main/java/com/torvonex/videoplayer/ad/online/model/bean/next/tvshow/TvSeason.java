/*
 * Holds a TV season read from JSON: description, icon, genre and language strings, posters,
 * watch-list numbers, publish time, publisher and the "levelInfos" resources. initFromJson fills
 * every field explicitly and picks a TvShow out of levelInfos. getIcon prefers the first poster's
 * URL over the icon field.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.tvshow;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonField;
import unnamed.JsonUtils;

public class TvSeason extends OnlineResource {

    private int videoCount;

    private String description;
    @JsonField("genres")
    private List<String> genre;

    private String icon;

    @JsonField("languages")
    private List<String> language;

    private List<Poster> posters;

    private int isInWatchlist;

    private int inWatchCount;

    private String publishTime;

    private List<OnlineResource> levelInfos;

    private TvShow tvShow;

    private ResourcePublisher publisher;

    public String getDescription() {
        return description;
    }

    public TvShow getTvShow() {
        return tvShow;
    }

    /**
     * Returns the first poster's URL whenever the list is non-empty, even if that URL is empty; it
     * falls back to icon only when the list is null or empty. For example, posters [{url:""}] with
     * icon "x" gives "".
     */
    public String getIcon() {
        return posters != null && !posters.isEmpty() ? posters.get(0).getUrl() : icon;
    }

    public List<String> getGenre() {
        return genre;
    }

    public List<String> getLanguage() {
        return language;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public List<Poster> getPosters() {
        return posters;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getIsInWatchlist() {
        return isInWatchlist;
    }

    public int getInWatchCount() {
        return inWatchCount;
    }

    public List<OnlineResource> getLevelInfos() {
        return levelInfos;
    }

    public ResourcePublisher getPublisher() {
        return publisher;
    }

    /**
     * Callback that receives a TvSeason and an int position.
     */
    public interface OnMusicListClickListener {
        void onItemClick(TvSeason musicList, int position);
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        description = JsonUtils.getString(json, "description");
        icon = JsonUtils.getString(json, "icon");
        // All three lists are created before filling, so they are never null once this point is
        // passed.
        genre = new ArrayList<>(1);
        language = new ArrayList<>(1);
        posters = new ArrayList<>(1);
        JsonUtils.fillStringList(genre, json, "genres");
        JsonUtils.fillStringList(language, json, "languages");
        JSONArray pArr = json.optJSONArray("poster");
        if (pArr != null && pArr.length() > 0) {
            for (int i = 0; i < pArr.length(); i++) {
                posters.add(Poster.initFromJson(pArr.getJSONObject(i)));
            }
        }
        // If "levelInfos" is absent or not an array, the field stays null on a new instance, and
        // so does tvShow.
        JSONArray arr = json.optJSONArray("levelInfos");
        if (arr != null) {
            levelInfos = OnlineResource.from(arr);
        }
        // The loop does not stop at the first match, so the last TvShow wins. For example, [show
        // A, other, show B] sets tvShow to B.
        if (levelInfos != null) {
            for (OnlineResource resource : levelInfos) {
                if (resource instanceof TvShow) {
                    tvShow = (TvShow) resource;
                }
            }
        }

        publishTime = JsonUtils.getString(json, "publishTime");
        videoCount = JsonUtils.getInt(json, "videoCount");
        isInWatchlist = JsonUtils.getInt(json, "isInWatchlist");
        inWatchCount = JsonUtils.getInt(json, "inWatchCount");
        JSONObject objPublisher = json.optJSONObject("publisher");
        if (objPublisher != null) {
            try {
                // Any exception from building or casting the publisher is discarded, leaving
                // publisher null on a new instance.
                publisher = (ResourcePublisher) OnlineResource.from(objPublisher);
            } catch (Exception ignored) {
            }
        }
    }
}
