// Stand-in for com.google.android.gms:play-services-analytics Tracker.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps every hit sent, with the current screen name ("&cd") added, in the order sent. */
public class Tracker {
    /** Hits of every tracker in this process. */
    public static final List<Map<String, String>> SENT = Collections.synchronizedList(new ArrayList<>());

    private final int configResId;
    private String screenName;
    private boolean exceptionReporting, autoActivityTracking, advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    /**
     * Only stored; the library installs an uncaught-exception handler that reports crashes, and
     * this stub installs nothing.
     */
    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> copy = new HashMap<>(hit);
        if (screenName != null) copy.put("&cd", screenName);
        SENT.add(copy);
    }
}
