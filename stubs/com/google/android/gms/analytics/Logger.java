// Stand-in for com.google.android.gms:play-services-analytics Logger.
package com.google.android.gms.analytics;

public class Logger {
    private int logLevel;

    /**
     * Only stored; nothing here logs.
     */
    public void setLogLevel(int level) {
        logLevel = level;
    }
}
