package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;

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
        poster.width = json.optInt("width");
        poster.height = json.optInt("height");
        return poster;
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
