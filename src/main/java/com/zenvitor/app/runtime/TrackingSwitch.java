/*
 * Holds a global tracking flag and mirrors each change into ActivityRecorder.setEnabled. Tracking
 * can only be turned on through toggleTracking, while stopTracking is public.
 */
package com.zenvitor.app.runtime;

import app.core.ActivityRecorder;

public class TrackingSwitch {
    public static boolean enabled = false;

    public static void stopTracking() {
        enabled = false;
        ActivityRecorder.setEnabled(false);
    }

    private static void startTracking() {
        enabled = true;
        ActivityRecorder.setEnabled(true);
    }

    public static void toggleTracking() {
        if (enabled) {
            stopTracking();
            return;
        }
        startTracking();
    }
}
