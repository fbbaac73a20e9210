package com.torvonex.videoplayer.ad.online.model.bean;

import android.support.annotation.Keep;

/**
 * The server's app config, read with Gson: whether the online part is on, and how long (ms) to
 * preload videos.
 */
@Keep
public class ConfigBean {

    private boolean online;

    private int preloadTime;

    public boolean isOnline() {
        return online;
    }

    public int getPreloadTime() {
        return preloadTime;
    }
}
