package com.torvonex.videoplayer.ad.online.fromstack;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One step of the path that led to a screen: its name, id and type.
 */
@Keep
public class From implements Serializable {

    private final String name;

    private final String id;

    private final String type;

    public From(String name, String id, String type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
