/*
 * Turns image entries of the server's JSON into posters, one at a time or a whole array in order;
 * each poster keeps a URL and a pixel size, which its setters can change afterwards.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * One image of a resource at a given size.
 */
public class Poster implements Serializable {

    private String url;

    private int width;

    private int height;

    public static Poster initFromJson(JSONObject json) {
        Poster poster = new Poster();
        poster.url = JsonUtils.getString(json, "url");
        // optInt gives 0 for a missing or non-numeric width or height.
        poster.width = json.optInt("width");
        poster.height = json.optInt("height");
        return poster;
    }

    /**
     * The posters of a JSON array; an empty list for a missing array.
     */
    public static List<Poster> listFromJson(JSONArray array) throws JSONException {
        List<Poster> posters = new ArrayList<>();
        // The null check sits in the loop condition, so a null array runs no iterations and the
        // empty list is returned.
        for (int i = 0; array != null && i < array.length(); i++) {
            // getJSONObject throws if an entry is not an object, which abandons the whole list.
            posters.add(initFromJson(array.getJSONObject(i)));
        }
        return posters;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
