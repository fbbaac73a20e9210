package com.torvonex.tracking.bean;

import android.support.annotation.Keep;

import java.util.Map;
import java.util.UUID;

/**
 * One tracked event waiting for upload: its name and params, a unique log id, and the queue
 * position (tmpId) the tracker gives it.
 */
@Keep
public class TrackingMessage {

    public String event;

    public String logId;

    public int tmpId;

    public Map<String, Object> params;

    public TrackingMessage(String event) {
        this.event = event;
        this.logId = UUID.randomUUID().toString();
    }
}
