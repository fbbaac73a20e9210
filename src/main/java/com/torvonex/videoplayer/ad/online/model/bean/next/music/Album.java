/*
 * Parses a music album from the server's JSON: text fields, a video count, its artist and
 * publisher as nested objects, and its posters, languages and genres as arrays. Name lists and the
 * display line are built on each call from the parsed lists rather than stored.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.music;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.DateUtils;
import unnamed.JsonUtils;

/**
 * A music album: its artist, posters, languages, genres and number of videos.
 */
public class Album extends OnlineResource {

    private String description;

    private String publishTime;

    private String shareUrl;

    private int videoCount;

    private OnlineResource artist;

    private ResourcePublisher publisher;

    private List<Poster> poster = new ArrayList<>();

    private List<OnlineResource> languages;

    private List<OnlineResource> genres;

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        description = JsonUtils.getString(json, "description");
        publishTime = JsonUtils.getString(json, "publishTime");
        shareUrl = JsonUtils.getString(json, "shareUrl");
        videoCount = json.optInt("videoCount");
        JSONObject artistJson = json.optJSONObject("artist");
        // The artist goes through OnlineResource.from, so an artist object with an unknown type
        // throws and the whole album fails to parse; a missing artist leaves null.
        artist = artistJson == null ? null : OnlineResource.from(artistJson);
        JSONObject publisherJson = json.optJSONObject("publisher");
        publisher = publisherJson == null ? null : ResourcePublisher.create(publisherJson);
        poster = Poster.listFromJson(json.optJSONArray("poster"));
        // A missing array gives an empty list and entries of unknown type are dropped, so the name
        // getters never see null here.
        languages = OnlineResource.from(json.optJSONArray("languages"));
        genres = OnlineResource.from(json.optJSONArray("genres"));
    }

    public String getDescription() {
        return description;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public OnlineResource getArtist() {
        return artist;
    }

    public ResourcePublisher getPublisher() {
        return publisher;
    }

    public List<Poster> posterList() {
        return poster;
    }

    public List<String> getLanguagesName() {
        return names(languages, null);
    }

    public List<String> getGenresName() {
        return names(genres, null);
    }

    public String getPublishYear() {
        return DateUtils.getYear(publishTime);
    }

    /** "Hindi, Pop, 2018", the first language and genre and the year. */
    public String getLanguageGenreYear() {
        List<String> parts = new ArrayList<>();
        // getLanguagesName rebuilds the list on every call, so the check and the read here each
        // walk the languages again.
        if (!getLanguagesName().isEmpty()) parts.add(getLanguagesName().get(0));
        if (!getGenresName().isEmpty()) parts.add(getGenresName().get(0));
        // The year is added whether or not a language or genre was found, so it is always the last
        // part; with no languages or genres, parts holds the year only.
        parts.add(getPublishYear());
        return CollectionUtils.join(parts, ", ");
    }
}
