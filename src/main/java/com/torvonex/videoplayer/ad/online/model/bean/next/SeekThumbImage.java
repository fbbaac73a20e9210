package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * The sprite of seek thumbnails of a video: its URL, the number of tiles, their grid and size
 * (px), and the seconds between tiles; all as the server sends them, in strings.
 */
public class SeekThumbImage implements Serializable {

    private String url;

    private String total;

    private String column;

    private String row;

    private String width;

    private String height;

    private String interval;

    public static SeekThumbImage initFromJson(JSONObject json) {
        SeekThumbImage image = new SeekThumbImage();
        image.url = JsonUtils.getString(json, "url");
        image.total = JsonUtils.getString(json, "total");
        image.column = JsonUtils.getString(json, "column");
        image.row = JsonUtils.getString(json, "row");
        image.width = JsonUtils.getString(json, "width");
        image.height = JsonUtils.getString(json, "height");
        image.interval = JsonUtils.getString(json, "interval");
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTotal() {
        return total;
    }

    public String getColumn() {
        return column;
    }

    public String getRow() {
        return row;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getInterval() {
        return interval;
    }
}
