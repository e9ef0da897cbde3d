// Stand-in for Google Places SDK (com.google.android.libraries.places:places), not served at a
// version that fits this build. Plain stand-in: records the key; no Places service is reached.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
