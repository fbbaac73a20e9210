/*
 * Holds a music playlist record read from a JSON object, including a publisher and a flag that
 * marks it as played through YouTube. initFromJson fills the fields after the parent class reads
 * its shared ones. The getters then derive names, a four-digit year, the director, the actors and
 * a combined language/genre/year label from the parsed lists. isYoutube satisfies the
 * YoutubeProvider contract from the parsed youtubePlay number.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.music;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.YoutubeProvider;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.ThumbInfo;

public class PlayList extends OnlineResource implements YoutubeProvider {

    private String description; //	string	描述
    private String icon;//头图

    private List<Poster> poster;

    private List<OnlineResource> languages;
    private List<OnlineResource> genres;
    private List<OnlineResource> persons;

    private String publishTime;

    private int albumCount;
    private int videoCount;
    private int inWatchCount;
    // 0 - is not in watch list
    // 1 - is in watch list
    private int isInWatchList;
    // thumb up / down
    private ThumbInfo uaInfo;
    private int duration;
    private String shareUrl;
    private ResourcePublisher publisher;//来源
    /**
     * Raw JSON number, 0 when missing. isYoutube treats any non-zero value as true.
     */
    private int youtubePlay;

    public PlayList() {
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

        youtubePlay = res.optInt("youtubePlay");

        uaInfo = ThumbInfo.fromJson(res);
        shareUrl = JsonUtils.getString(res, "shareUrl");


        JSONObject publisherInfo = res.optJSONObject("publisher");
        if (null != publisherInfo) {
            try {
                // Any failure here, including a result that is not a ResourcePublisher, is
                // dropped, and publisher keeps its earlier value (null on a new object).
                publisher = (ResourcePublisher) OnlineResource.from(publisherInfo);
            } catch (Exception ignored) {

            }
        }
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

    @Override
    public boolean isYoutube() {
       return youtubePlay != 0;
    }

    public int getYoutubePlay() {
        return youtubePlay;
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
        // An index at or past the size gives "". A negative index is not checked and reaches
        // List.get.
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
        // Parses publishTime as epoch milliseconds and formats the year in the default time zone.
        // For example, "1593561600000" gives "2020". Non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(publishTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            Date d = new Date((Long.valueOf(publishTime)));
            return sdf.format(d);
        }
        return "";
    }

    /**
     * @return 音乐的导演
     */
    public String getDirector() {
        // Checks only the first person. If that person's type name is not "director", the result
        // is "" even when a director appears later.
        if (CollectionUtils.isEmpty(persons)) {
            return "";
        } else {
            if (persons.size() > 0) {
                OnlineResource p = persons.get(0);
                if(p.getType().typeName().equals("director")){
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
        // Null when there are no persons at all. Otherwise a possibly empty list of every person
        // typed "star", in order.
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

    public int getVideoCount() {
        return videoCount;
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
        // A year keeps the last comma before it. For example, [English] and [Rock, Pop, Jazz] with
        // a 2020 time give "English,Rock,Pop,2020". Without a year the trailing comma is removed,
        // and empty lists give "".
        if (!TextUtils.isEmpty(publishTime)) {
            res.append(getPublishTime());
        } else if (res.length() > 0) {
            res.deleteCharAt(res.toString().length() - 1);
        }
        return res.toString();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ResourcePublisher getPublisher() {
        return publisher;
    }

}
