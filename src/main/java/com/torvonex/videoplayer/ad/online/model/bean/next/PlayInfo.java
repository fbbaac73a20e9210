package com.torvonex.videoplayer.ad.online.model.bean.next;

import java.io.Serializable;

import org.json.JSONObject;

import unnamed.JsonUtils;

/**
 * One stream of a video: its URI and the codec and profile it is encoded with.
 */
public class PlayInfo implements Serializable {

    private String uri;

    private String codec;

    private String profile;

    public static PlayInfo initFromJson(JSONObject json) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.uri = JsonUtils.getString(json, "uri");
        playInfo.codec = JsonUtils.getString(json, "codec");
        playInfo.profile = JsonUtils.getString(json, "profile");
        return playInfo;
    }

    public String getUri() {
        return uri;
    }

    public String getCodec() {
        return codec;
    }

    public String getProfile() {
        return profile;
    }
}
