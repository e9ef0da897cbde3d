/*
 * Receives the messages and throwables that Logger forwards, one callback each.
 */
package com.zenvitor.app.framework.log;

public interface LogListener {

    void onLog(String message);

    void onError(Throwable e);
}
