/*
 * Base callback that turns a request result into onResult and a set of onFail hooks. On failure,
 * onFail(message) always runs first. A ResponseException then also gets its code forms, and a
 * TOKEN_FAIL code first triggers a token refresh. Every successful response is also checked for a
 * BaseResp deeplink, which is posted on the event bus.
 */
package com.zenvitor.app.http.callback;

import android.text.TextUtils;

import com.dallatix.retrofithelper.exception.ResponseException;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.event.TextHolder;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.utils.BaseResp;

import app.network.response.ResultCallback;

import logging.core.AppLogger;

import com.zenvitor.app.framework.util.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CustomBgCallback<T> extends ResultCallback<T> {

    public void onFail(String code, String message) {
    }

    public void onFail(String code, String message, T data) {
    }

    public abstract void onFail(String message);

    @Override
    public abstract void onResult(T data);

    @Override
    public void onFail(Throwable t, T data) {
        AppLogger.logFailure(t);
        onFail(t.getMessage());
        if (t instanceof ResponseException) {
            ResponseException httpException = (ResponseException) t;
            String code = httpException.getCode();
            if (TextUtils.equals(code, JmHttp.TOKEN_FAIL)) {
                // The refresh starts before the subclass receives the code callbacks.
                TokenManager.refreshToken2();
            }
            onFail(httpException.getCode(), httpException.getMessage());
            onFail(httpException.getCode(), httpException.getMessage(), data);
        } else {
            onFail("-1", t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // String bodies are parsed with BaseResp.parse, and other body types are ignored.
        super.onResponse(call, response);
        if (response.isSuccessful()) {
            if (response.body() instanceof String) {
                onBaseResp(BaseResp.parse((String) response.body()));
            } else if (response.body() instanceof BaseResp) {
                onBaseResp((BaseResp) response.body());
            }
        }
    }

    public void onBaseResp(BaseResp baseResp) {
        // A null result from parsing is ignored.
        if (baseResp == null) return;
        if (StringUtils.isNotEmpty(baseResp.deeplink)) {
            EventBusUtils.post(new TextHolder(baseResp.deeplink));
        }
    }
}
