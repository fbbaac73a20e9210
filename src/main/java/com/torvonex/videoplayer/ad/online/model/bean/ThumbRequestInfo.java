package com.torvonex.videoplayer.ad.online.model.bean;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The body of a thumb update: {"resources":[…]}.
 */
@Keep
public class ThumbRequestInfo {

    private List<ThumbRequest> resources;

    public void setResources(List<ThumbRequest> resources) {
        this.resources = resources;
    }
}
