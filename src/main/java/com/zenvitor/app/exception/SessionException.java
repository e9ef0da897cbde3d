/*
 * Throwable subclass whose constructor logs each non-empty context string through CrashUtils.
 * Merely constructing an instance therefore writes logs, whether or not it is thrown, and only
 * message becomes its message.
 */
package com.zenvitor.app.exception;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.framework.util.StringUtils;

/**
 * It extends Throwable rather than Exception, so catch (Exception e) blocks do not catch it.
 */
public class SessionException extends Throwable {

    public SessionException(String api, String jsonString, String throwable,
                            String requestTime, String message) {
        super(message);

        // The logs follow the order api, throwable, time, json, which is not the parameter order.
        if (StringUtils.isNotEmpty(api)) {
            CrashUtils.logMessage("Request Api --- " + api);
        }

        if (StringUtils.isNotEmpty(throwable)) {
            CrashUtils.logMessage("Throwable --- " + throwable);
        }

        if (StringUtils.isNotEmpty(requestTime)) {
            CrashUtils.logMessage("Request Time --- " + requestTime);
        }

        if (StringUtils.isNotEmpty(jsonString)) {
            CrashUtils.logMessage("Json --- " + jsonString);
        }
    }
}
