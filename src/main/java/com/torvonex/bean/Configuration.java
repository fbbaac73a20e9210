package com.torvonex.bean;

/**
 * The tracking configuration the app starts its trackers with.
 */
public class Configuration {

    /**
     * Tells which events the configuration lets trackers send.
     */
    public interface TrackingFilter {
        boolean isEventEnabled(String eventName);
    }
}
