package com.zenvitor.app.log;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.log.LogListener;

/**
 * Errors go to CrashUtils.recordException and messages to CrashUtils.logMessage without any filtering.
 */
public class LogAdapter implements LogListener {
    @Override
    public void onError(Throwable error) {

        CrashUtils.recordException(error);
    }

    @Override
    public void onLog(String msg) {
        CrashUtils.logMessage(msg);
    }
}
