package com.torvonex.videoplayer.ad.online.model.bean;

/**
 * A resource that may be played through YouTube.
 */
public interface YoutubeProvider {

    boolean isYoutube();
}
