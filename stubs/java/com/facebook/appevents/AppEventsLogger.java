/*
 * Stand-in for Facebook's app-events logger: the served SDK logs only once it is initialized with
 * the app's Facebook id and then sends to Facebook's servers, neither of which can be had here. It
 * records the events it is given, in order, with their params.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLogger {

    public static final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        synchronized (events) {
            events.add(new Pair<>(eventName, parameters));
        }
    }
}
