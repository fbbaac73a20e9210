/*
 * Holds a publisher profile read from one JSON object: icon, description, subscriber and video
 * counts, a subscription flag, related resource flows, a poster list and a share link. create
 * makes an empty instance and fills it through initFromJson, so callers always get an object back,
 * even when parsing fails partway. The poster accessors fall back from the poster list to the icon
 * and then to an empty string. The subscription flag and the subscriber count are exposed through
 * Subscribable and can be changed after parsing.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next.publisher;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.Subscribable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.JsonUtils;

public class ResourcePublisher extends OnlineResource implements Subscribable {
    private String description;

    private int subscribers;

    private String icon;

    private List<String> images;

    /**
     * Returns the value parsed from "isSubscribed" until setSubscribed overwrites it.
     */
    @Override
    public boolean isSubscribed() {
        return subscribed;
    }

    @Override
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    private boolean subscribed;

    private List<ResourceFlow> relatedCards;

    private int videoCount;

    private List<Poster> poster;

    private String shareUrl;

    /**
     * Never returns null. A null json gives a bare instance with all fields at their defaults, and
     * a parse failure is reported rather than thrown.
     */
    public static ResourcePublisher create(JSONObject json) {
        ResourcePublisher publisher = new ResourcePublisher();
        if (json != null) {
            try {
                // If initFromJson throws midway, fields assigned before the failure keep their
                // values and the later ones stay unset.
                publisher.initFromJson(json);
            } catch (Exception err_) {
                ErrorReporter.report(err_);
            }
        }
        return publisher;
    }

    @Override
    public void initFromJson(JSONObject json) throws JSONException {
        super.initFromJson(json);
        // images is replaced with a new empty list on every parse, and this method reads nothing
        // into it.
        images = new ArrayList<>(1);
        icon = JsonUtils.getString(json, "icon");
        // optInt yields 0 when the key is missing or its value is not numeric.
        subscribers = json.optInt("subscribers");
        videoCount = json.optInt("videoCount");
        // Any nonzero number counts as subscribed. For example, 1 or 2 gives true, while a missing
        // key falls back to 0 and gives false.
        subscribed = json.optInt("isSubscribed", 0) != 0;
        description = JsonUtils.getString(json, "description");
        // The list is recreated on each parse, so parsing again replaces the earlier cards instead
        // of appending to them.
        relatedCards = new ArrayList<>();
        JSONArray relatedJsonArray = json.optJSONArray("relatedCards");
        if (relatedJsonArray != null && relatedJsonArray.length() > 0) {
            for (int i = 0; i < relatedJsonArray.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, which stops
                // the rest of the parse; shareUrl is then left unset.
                ResourceFlow resourceFlow = (ResourceFlow) ResourceFlow.from(relatedJsonArray.getJSONObject(i));
                relatedCards.add(resourceFlow);
            }
        }
        poster = new ArrayList<>();
        JSONArray puArr = json.optJSONArray("poster");
        if (puArr != null && puArr.length() > 0) {
            for (int i = 0; i < puArr.length(); i++) {
                poster.add(Poster.initFromJson(puArr.getJSONObject(i)));
            }
        }
        shareUrl = JsonUtils.getString(json, "shareUrl");
    }

    public List<Poster> posterList() {
        return poster;
    }

    /**
     * Returns the first poster's URL if it is non-empty, else the icon, else "". For example,
     * posters [{url:""}] with icon "a.png" gives "a.png".
     */
    @Deprecated
    public String getPoster() {
        return poster != null && !poster.isEmpty() && !TextUtils.isEmpty(poster.get(0).getUrl()) ?
                poster.get(0).getUrl() :
                !TextUtils.isEmpty(icon) ?
                        icon :
                        "";
    }

    /**
     * Returns the URL at index only while index is below the list size, otherwise "". There is no
     * icon fallback here, and the URL returned may itself be empty.
     */
    public String getPoster(int index) {
        return poster != null && !poster.isEmpty() && poster.size() > index ?
                poster.get(index).getUrl() :
                "";
    }

    /**
     * Callback that receives the clicked publisher together with an int position.
     */
    public interface PublisherClickListener {
        void onClick(ResourcePublisher publisher, int pos);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Part of Subscribable. It starts from the "subscribers" value, or 0 if that is missing.
     */
    @Override
    public int getSubscribers() {
        return subscribers;
    }

    @Override
    public void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<ResourceFlow> getRelatedCards() {
        return relatedCards;
    }

    public void setRelatedCards(List<ResourceFlow> relatedCards) {
        this.relatedCards = relatedCards;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
