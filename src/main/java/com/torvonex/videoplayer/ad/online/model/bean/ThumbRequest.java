package com.torvonex.videoplayer.ad.online.model.bean;

import android.support.annotation.Keep;

/**
 * One resource's thumb in a thumb update: 1 up, -1 down, 0 none.
 */
@Keep
public class ThumbRequest {

    private String id;

    private String type;

    private int thumb;

    public void init(String id, String type, int thumb) {
        this.id = id;
        this.type = type;
        this.thumb = thumb;
    }
}
