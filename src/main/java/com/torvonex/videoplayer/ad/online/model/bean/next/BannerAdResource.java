package com.torvonex.videoplayer.ad.online.model.bean.next;

import unnamed.AdPanel;

/**
 * One page of the banner carousel: a banner resource, or the ad panel whose ad takes the page.
 */
public class BannerAdResource {

    private final OnlineResource onlineResource;

    private final AdPanel panelNative;

    public BannerAdResource(OnlineResource onlineResource, AdPanel panelNative) {
        this.onlineResource = onlineResource;
        this.panelNative = panelNative;
    }

    public OnlineResource getOnlineResource() {
        return onlineResource;
    }

    public AdPanel getPanelNative() {
        return panelNative;
    }
}
