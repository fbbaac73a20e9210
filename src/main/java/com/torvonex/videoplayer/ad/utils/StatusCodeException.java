package com.torvonex.videoplayer.ad.utils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import unnamed.BusEvent;

/**
 * A request answered with a status other than 200. It is also posted on the bus, where
 * StatusCodeReporter tracks it.
 */
public class StatusCodeException extends IOException implements BusEvent {

    public final String url;

    public final String method;

    public final int statusCode;

    public StatusCodeException(String url, String method, int statusCode) {
        super(method + " " + url + " answered " + statusCode);
        this.url = url;
        this.method = method;
        this.statusCode = statusCode;
    }

    @Override
    public void post() {
        EventBus.getDefault().post(this);
    }
}
