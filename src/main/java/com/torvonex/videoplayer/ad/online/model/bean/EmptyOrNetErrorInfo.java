package com.torvonex.videoplayer.ad.online.model.bean;

/**
 * The state a list shows in place of its items: empty, failed on the network, or loading.
 */
public class EmptyOrNetErrorInfo {

    public static final int EMPTY = 0;

    public static final int NET_ERROR = 1;

    public static final int LOADING = 2;

    private final int state;

    public EmptyOrNetErrorInfo(int state) {
        this.state = state;
    }

    public boolean isEmpty() {
        return state == EMPTY;
    }

    public boolean isNetError() {
        return state == NET_ERROR;
    }

    public boolean isLoading() {
        return state == LOADING;
    }
}
