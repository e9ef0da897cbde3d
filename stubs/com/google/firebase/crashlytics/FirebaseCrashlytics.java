// Stand-in for com.google.firebase:firebase-crashlytics (not served) FirebaseCrashlytics.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Writes to logcat what Crashlytics would upload, while collection is enabled. */
public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static FirebaseCrashlytics instance;
    /**
     * Starts false, so log and recordException do nothing until collection is enabled, while the
     * library collects by default.
     */
    private boolean enabled;
    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void log(String message) {
        if (enabled) Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (enabled) Log.e(TAG, "non-fatal, user " + userId, throwable);
    }
}
