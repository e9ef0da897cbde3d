package com.zenvitor.app.runtime;

public class TrackingSwitch {
    public static boolean enabled = false;

    public static void stopTracking() {
        enabled = false;
        g.a.a.a_2.a();
    }

    private static void startTracking() {
        enabled = true;
        g.a.a.a_2.b();
    }

    /**
     * enabled starts false, so the first toggle starts tracking.
     */
    public static void toggleTracking() {
        if (enabled) {
            stopTracking();
            return;
        }
        startTracking();
    }
}
