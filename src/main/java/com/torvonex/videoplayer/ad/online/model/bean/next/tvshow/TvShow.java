/*
 * Holds a TV show read from JSON: description, icon, posters, language, genre and person resource
 * lists, season and episode counts, publish time, thumbnail info, share link and publisher. The
 * name accessors turn the resource lists into new string lists on each call, and the person
 * accessors filter by type name ("director" or "star"). create wraps initFromJson and reports
 * errors instead of throwing them.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.tvshow;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.DateUtils;
import unnamed.ErrorReporter;
import unnamed.FeedTextUtils;
import unnamed.JsonUtils;
import unnamed.ThumbInfo;

public class TvShow extends OnlineResource {

    private String description;

    private List<Poster> poster;

    private String icon;

    private List<OnlineResource> languages;

    private List<OnlineResource> genres;

    private List<OnlineResource> persons;

    private int seasonCount;

    private String publishTime;

    private int episodesCount;

    private ThumbInfo uaInfo;

    private ResourcePublisher publisher;

    private int duration;

    private int isInWatchList;

    private int inWatchCount;

    private String shareUrl;

    /**
     * Never returns null. On a parse error, the fields assigned before the failure keep their
     * values.
     */
    public static TvShow create(JSONObject json) {
        TvShow tvShow = new TvShow();
        if (json != null) {
            try {
                tvShow.initFromJson(json);
            } catch (Exception err_) {
                ErrorReporter.report(err_);
            }
        }

        return tvShow;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Poster> posterList() {
        return poster;
    }

    /**
     * Fallback order is the first poster's non-empty URL, then a non-empty icon, then "".
     */
    public String getPoster() {
        return poster != null && !poster.isEmpty() && !TextUtils.isEmpty(poster.get(0).getUrl()) ?
                poster.get(0).getUrl() :
                !TextUtils.isEmpty(icon) ?
                        icon :
                        "";
    }

    /**
     * Returns the URL at index while index is below the list size, otherwise "", with no icon
     * fallback.
     */
    public String getPoster(int index) {
        return poster != null && !poster.isEmpty() && poster.size() > index ?
                poster.get(index).getUrl() :
                "";
    }

    /**
     * Builds a new list on each call, so a caller can change it without touching the show. A null
     * languages field gives an empty list.
     */
    public List<String> getLanguages() {
        List<String> list = new ArrayList<>();
        if (languages != null) {
            for (OnlineResource language : languages) {
                list.add(language.getName());
            }
        }
        return list;
    }

    /**
     * Produces the same result as getLanguages.
     */
    public List<String> getLanguagesName() {
        List<String> nameList = new ArrayList<>();
        if (languages != null) {
            for (OnlineResource language : languages) {
                nameList.add(language.getName());
            }
        }
        return nameList;
    }

    /**
     * Builds the language list twice and returns the first name, or "" when there are no
     * languages.
     */
    public String getFirstLanguage() {
        return !getLanguages().isEmpty() ? getLanguages().get(0) : "";
    }

    public List<String> getGenres() {
        List<String> list = new ArrayList<>();
        if (genres != null) {
            for (OnlineResource genre : genres) {
                list.add(genre.getName());
            }
        }
        return list;
    }

    public String getFirstGenre() {
        return !getGenres().isEmpty() ? getGenres().get(0) : "";
    }

    /**
     * Takes the year from the raw publishTime string through DateUtils.getYear.
     */
    public String getPublishYear() {
        return DateUtils.getYear(publishTime);
    }

    /**
     * Examines only the first person: it returns that person's name when the type name is
     * "director", otherwise "". For example, [star A, director B] gives "".
     */
    public String getDirector() {
        String director = "";
        if (CollectionUtils.isEmpty(persons)) {
            return director;
        }
        if (persons.size() > 0) {
            OnlineResource resource = persons.get(0);
            if (resource.getType().typeName().equals("director")) {
                return resource.getName();
            }
        }

        return director;
    }

    /**
     * Returns null when persons is null or empty. Otherwise it returns a list of every director's
     * name, which may be empty, so callers must handle null.
     */
    public List<String> getDirectorName() {
        List<String> directorName = null;
        if (persons != null && !persons.isEmpty()) {
            directorName = new ArrayList<>();
            for (int i = 0; i < persons.size(); i++) {
                OnlineResource resource = persons.get(i);
                if (resource.getType().typeName().equals("director")) {
                    directorName.add(resource.getName());
                }
            }
        }

        return directorName;
    }

    /**
     * Same rules as getDirectorName but matches "star". It returns null for no persons, and a
     * possibly empty list otherwise.
     */
    public List<String> getActors() {
        List<String> actors = null;
        if (CollectionUtils.isEmpty(persons)) {
            return actors;
        }
        actors = new ArrayList<>();
        for (int i = 0; i < persons.size(); i++) {
            OnlineResource resource = persons.get(i);
            if (resource.getType().typeName().equals("star")) {
                actors.add(resource.getName());
            }
        }

        return actors;
    }

    public List<String> getGenresName() {
        List<String> nameList = new ArrayList<>();
        if (genres != null) {
            for (OnlineResource genre : genres) {
                nameList.add(genre.getName());
            }
        }
        return nameList;
    }

    public ThumbInfo getUaInfo() {
        return uaInfo;
    }

    /**
     * Holds the value parsed from "albumCount", and getEpisodeNum holds the value from
     * "videoCount". Both are 0 when the key is missing.
     */
    public int getSeasonNum() {
        return seasonCount;
    }

    public int getEpisodeNum() {
        return episodesCount;
    }

    /**
     * Passes the full publishTime string, not the year, along with fresh language and genre name
     * lists.
     */
    public String getLanguageGenreYear() {
        return FeedTextUtils.buildCreditString(getLanguages(), getGenres(), publishTime);
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        description = JsonUtils.getString(json, "description");
        icon = JsonUtils.getString(json, "icon");
        // posters are recreated on each parse, so parsing again does not append to the old ones.
        poster = new ArrayList<>();
        JSONArray pArr = json.optJSONArray("poster");
        if (pArr != null && pArr.length() > 0) {
            for (int i = 0; i < pArr.length(); i++) {
                poster.add(Poster.initFromJson(pArr.getJSONObject(i)));
            }
        }
        JSONArray languageArray = json.optJSONArray("languages");
        // Empty or missing arrays leave languages, genres and persons null; the accessors treat
        // null as "no entries".
        if (languageArray != null && languageArray.length() > 0) {
            languages = OnlineResource.from(languageArray);
        }
        JSONArray genreArray = json.optJSONArray("genres");
        if (genreArray != null && genreArray.length() > 0) {
            genres = OnlineResource.from(genreArray);
        }
        JSONArray personArray = json.optJSONArray("persons");
        if (personArray != null && personArray.length() > 0) {
            persons = OnlineResource.from(personArray);
        }

        publishTime = JsonUtils.getString(json, "publishTime");
        seasonCount = json.optInt("albumCount");
        episodesCount = json.optInt("videoCount");

        // ThumbInfo.fromJson receives the whole show object, not a nested one.
        uaInfo = ThumbInfo.fromJson(json);

        shareUrl = JsonUtils.getString(json, "shareUrl");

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

    public ResourcePublisher getPublisher() {
        return publisher;
    }
}
