package com.torvonex.videoplayer.ad.online.model.bean;

import android.support.annotation.Keep;

/**
 * One watched video in a history upload: {"type":…, "id":…, "watchAt":…}.
 */
@Keep
public class HistoryRequest {

    private final String type;

    private final String id;

    private final long watchAt;

    public HistoryRequest(String type, String id, long watchAt) {
        this.type = type;
        this.id = id;
        this.watchAt = watchAt;
    }
}
