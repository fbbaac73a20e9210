package com.torvonex.videoplayer.ad.online.model.bean;

/**
 * A local video the online recommendations are asked for: its path and duration (ms).
 */
public class LocalVideoInfo {

    private final String path;

    private final long duration;

    public LocalVideoInfo(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
