/*
 * Forwards log messages and errors to one static listener; until setListener supplies one, both
 * calls do nothing.
 */
package com.zenvitor.app.framework.log;

public class Logger {
    private static LogListener listener;

    public static void setListener(LogListener listener) {
        Logger.listener = listener;
    }

    public static void logError(Throwable e) {
        if (listener == null) return;
        listener.onError(e);
    }

    public static void log(String message) {
        if (listener == null) return;
        listener.onLog(message);
    }
}
