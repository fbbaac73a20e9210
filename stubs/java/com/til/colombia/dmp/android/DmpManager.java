/*
 * Stand-in for the Colombia DMP SDK (audience data collection), which can't be had: it records the
 * events it is given, per type, and counts completed sessions.
 */
package com.til.colombia.dmp.android;

import java.util.ArrayList;
import java.util.List;

public final class DmpManager {

    private static final DmpManager INSTANCE = new DmpManager();

    /** Pending "type:value" events of the current session. */
    public final List<String> events = new ArrayList<>();

    public int completedSessions;

    public static DmpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvents(String type, String value) {
        events.add(type + ":" + value);
    }

    public synchronized void completeSession() {
        events.clear();
        completedSessions++;
    }
}
