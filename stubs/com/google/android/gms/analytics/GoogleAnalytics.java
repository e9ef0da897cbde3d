// Stand-in for com.google.android.gms:play-services-analytics GoogleAnalytics (its -impl is not served).
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/** One instance per process; trackers it makes keep the hits they were sent. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Logger logger = new Logger();
    private boolean autoActivityReports;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }

    /**
     * Only stores whether an Application was given; the library registers activity callbacks that
     * report screens, and this stub registers none.
     */
    public void enableAutoActivityReports(Application application) {
        autoActivityReports = application != null;
    }

    public Logger getLogger() {
        return logger;
    }
}
