/*
 * Holds a music artist record read from a JSON object and turns its fields into display strings.
 * create or initFromJson fills the fields after the parent class reads its shared ones. The
 * getters then derive name lists, the first language or genre, a four-digit year, the singer, the
 * actors and a combined language/genre/year label. Subscriber count and subscribed state come from
 * the JSON but can be overwritten later through the Subscribable setters.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.music;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.ThumbInfo;

public class MusicArtist extends OnlineResource implements Subscribable {

    private String description;
    private String icon;

    private List<Poster> poster;

    private List<OnlineResource> languages;
    private List<OnlineResource> genres;
    private List<OnlineResource> persons;

    /**
     * Raw value from the JSON; getPublishTime reads it as milliseconds since the epoch, and
     * getLanguageYear tests only whether it is empty.
     */
    private String publishTime;

    private int albumCount;
    private int videoCount;
    private int inWatchCount;
    // 0 - is not in watch list
    // 1 - is in watch list
    private int isInWatchList;
    private int subscribers;
    /**
     * True when the JSON "isSubscribed" value is non-zero; the setter lets callers change it
     * without re-parsing.
     */
    private boolean subscribed;
    // thumb up / down
    private ThumbInfo uaInfo;
    private int duration;
    private String shareUrl;

    /**
     * One ResourceFlow per JSON card, in array order; empty rather than null after a successful
     * parse.
     */
    private List<ResourceFlow> relatedCards;

    public MusicArtist() {
        super();
    }

    @Override
    public void initFromJson(JSONObject res) throws JSONException {
        super.initFromJson(res);

        description = JsonUtils.getString(res, "description");
        icon = JsonUtils.getString(res, "icon");

        poster = new ArrayList<>();
        JSONArray posterArray = res.optJSONArray("poster");
        if (null != posterArray && posterArray.length() > 0) {
            for (int i = 0; i < posterArray.length(); i++) {
                Poster p = Poster.initFromJson(posterArray.getJSONObject(i));
                poster.add(p);
            }
        }

        JSONArray languagesArray = res.optJSONArray("languages");
        if (null != languagesArray && languagesArray.length() > 0) {
            languages = OnlineResource.from(languagesArray);
        }

        JSONArray genresArray = res.optJSONArray("genres");
        if (null != genresArray && genresArray.length() > 0) {
            genres = OnlineResource.from(genresArray);
        }

        JSONArray personArray = res.optJSONArray("persons");
        if (null != personArray && personArray.length() > 0) {
            persons = OnlineResource.from(personArray);
        }

        publishTime = JsonUtils.getString(res, "publishTime");

        albumCount = res.optInt("albumCount");
        videoCount = res.optInt("videoCount");
        inWatchCount = res.optInt("inWatchCount");
        // The JSON key is spelled "isInWatchlist"; a missing key gives 0.
        isInWatchList = res.optInt("isInWatchlist");
        uaInfo = ThumbInfo.fromJson(res);
        subscribers = res.optInt("subscribers");
        // Any non-zero number counts as subscribed, so 2 gives true and a missing key gives 0,
        // which is false.
        subscribed = res.optInt("isSubscribed", 0) != 0;

        relatedCards = new ArrayList<>();
        JSONArray relatedCardsArray = res.optJSONArray("relatedCards");
        if (null != relatedCardsArray && relatedCardsArray.length() > 0) {
            for (int i = 0; i < relatedCardsArray.length(); i++) {
                ResourceFlow resourceFlow = new ResourceFlow();
                // The cast requires each card to parse into a ResourceFlow; any other result
                // throws ClassCastException and stops the parse.
                resourceFlow = (ResourceFlow) ResourceFlow.from(relatedCardsArray.getJSONObject(i));
                relatedCards.add(resourceFlow);
            }
        }
        shareUrl = JsonUtils.getString(res,"shareUrl");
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

    @Deprecated
    public String getPoster() {
        if (poster == null || poster.isEmpty() || TextUtils.isEmpty(poster.get(0).getUrl())) {
            if (TextUtils.isEmpty(icon)) {
                return "";
            } else {
                return icon;
            }
        } else {
            return poster.get(0).getUrl();
        }
    }

    public String getPoster(int index){
        // Returns "" for an index past the end, e.g. 3 with three posters. A negative index passes
        // this check and reaches List.get.
        if(poster==null||poster.isEmpty()||poster.size()<=index){
            return "";
        } else {
            return poster.get(index).getUrl();
        }
    }

    /**
     * @return 音乐的语言语种
     */
    public List<String> getLanguages() {
        // Builds a new list of names on each call, in JSON order, and returns an empty list when
        // no languages were parsed.
        ArrayList<String> res = new ArrayList<>();
        if (null != languages) {
            for (OnlineResource o : languages)
                res.add(o.getName());
        }
        return res;
    }


    public List<String> getLanguagesName() {
        ArrayList<String> res = new ArrayList<>();
        if (null != languages) {
            for (OnlineResource o : languages)
                res.add(o.getName());
        }
        return res;
    }

    public String getFirstLanguage(){
        // Builds the name list twice. Returns "" when no languages were parsed.
        if(!getLanguages().isEmpty()){
            return getLanguages().get(0);
        } else {
            return "";
        }
    }


    /**
     * @return 音乐的影片类型
     */
    public List<String> getGenres() {
        ArrayList<String> res = new ArrayList<>();
        if (null != genres) {
            for (OnlineResource it : genres) {
                res.add(it.getName());
            }
        }
        return res;
    }
    public String getFirstGenre(){
        if(!getGenres().isEmpty()){
            return getGenres().get(0);
        } else {
            return "";
        }
    }

    public String getPublishTime() {
        if (!TextUtils.isEmpty(publishTime)) {
            // The "yyyy" pattern uses the device's default time zone. For example, "1593561600000"
            // is 1 July 2020 UTC and gives "2020". Text that is not a whole number makes
            // Long.valueOf throw NumberFormatException.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            Date d = new Date((Long.valueOf(publishTime)));
            return sdf.format(d);
        }
        return "";
    }

    /**
     * @return 音乐的歌手
     */
    public String getSinger() {
        // Looks only at the first person. A singer listed second gives "".
        if (CollectionUtils.isEmpty(persons)) {
            return "";
        } else {
            if (persons.size() > 0) {
                OnlineResource p = persons.get(0);
                if(p.getType().typeName().equals("singer")){
                    return p.getName();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    /**
     * @return 音乐的演员
     */
    public List<String> getActors() {
        List<String> res = null;
        // Returns null when persons is null or empty, but an empty list when persons exist and
        // none has type "star".
        if (CollectionUtils.isEmpty(persons)) {
            return null;
        }
        res = new ArrayList<>();
        for (int i = 0; i < persons.size(); i++) {
            OnlineResource p = persons.get(i);
            if (p.getType().typeName().equals("star")) {
                res.add(p.getName());
            }
        }
        return res;
    }


    public List<String> getGenresName() {
        ArrayList<String> res = new ArrayList<>();
        if (null != genres) {
            for (OnlineResource it : genres) {
                res.add(it.getName());
            }
        }
        return res;
    }

    /**
     * 赞踩状态
     */
    public ThumbInfo getUaInfo() {
        return uaInfo;
    }

    public String getLanguageYear() {
        StringBuilder res = new StringBuilder();
        int languageLength = 0;
        int genresLength = 0;
        //将音乐的语种、影片、发行年组合展示
        //判断语种语言个数，是否超过2个
        languageLength = getLanguages().size() < 2 ? getLanguages().size() : 2;
        //判断影片类型，是否超过2个
        genresLength = getGenres().size() < 2 ? getGenres().size() : 2;
        //条件：语言最小是0，最多是2;影片类型最小是0，最多是2
        for (int language = 0; language < languageLength; language++) {
            res.append(getLanguages().get(language)).append(",");
        }
        for (int genres = 0; genres < genresLength; genres++) {
            res.append(getGenres().get(genres)).append(",");
        }
        // With a year, the comma before it stays. For example, languages [Hindi, Tamil, Telugu],
        // genres [Pop] and a 2020 time give "Hindi,Tamil,Pop,2020". Without a year, the trailing
        // comma is dropped to give "Hindi,Tamil,Pop". With nothing at all the result is "".
        if (!TextUtils.isEmpty(publishTime)) {
            res.append(getPublishTime());
        } else if (res.length() > 0) {
            res.deleteCharAt(res.toString().length() - 1);
        }
        return res.toString();
    }

    @Override
    public int getSubscribers() {
        return subscribers;
    }

    @Override
    public void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }

    @Override
    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public List<ResourceFlow> getRelatedCards() {
        return relatedCards;
    }

    public void setRelatedCards(List<ResourceFlow> relatedCards) {
        this.relatedCards = relatedCards;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public static MusicArtist create(JSONObject jsonObject){
        // Never returns null. A null argument gives an object with no fields parsed. Any parse
        // exception is passed to ErrorReporter, and the partly filled object is still returned.
        MusicArtist newItem = new MusicArtist();
        try {
            if(null!=jsonObject)
            newItem.initFromJson(jsonObject);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return newItem;
    }

}
