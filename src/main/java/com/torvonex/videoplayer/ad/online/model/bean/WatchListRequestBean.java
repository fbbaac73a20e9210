package com.torvonex.videoplayer.ad.online.model.bean;

import android.support.annotation.Keep;

/**
 * One resource in the body of a watchlist, history or subscription request: {"type":…, "id":…}.
 */
@Keep
public class WatchListRequestBean {

    private final String type;

    private final String id;

    public WatchListRequestBean(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
