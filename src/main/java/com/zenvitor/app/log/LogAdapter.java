package com.zenvitor.app.log;

import renveno.common.url.d_2;

import com.zenvitor.app.framework.log.LogListener;

/**
 * Errors go to d_2.a and messages to d_2.b without any filtering.
 */
public class LogAdapter implements LogListener {
    @Override
    public void onError(Throwable error) {

        d_2.a(error);
    }

    @Override
    public void onLog(String msg) {
        d_2.b(msg);
    }
}
