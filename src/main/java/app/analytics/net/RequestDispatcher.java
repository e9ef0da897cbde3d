/*
 * Tags requests with the install channel until the server accepts one. dispatch asks prepare
 * whether to tag; if so, install_site is added, the state moves to RUNNING and the caller's
 * callback is wrapped so a 2xx response records success while any other outcome reopens IDLE.
 * Untagged requests go to the sender with the caller's callback untouched.
 */
package app.analytics.net;

import android.text.TextUtils;

import renveno.common.LibKit;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求分发器；空闲时为visit或collectBanner请求附带install_site参数，直至其中一次请求成功.
 */
public class RequestDispatcher {
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * IDLE allows tagging, RUNNING blocks it while a tagged request is in flight, SUCCESS blocks
     * it after one was accepted.
     */
    private int state;

    private static class RequestDispatcherHolder {
        private static final RequestDispatcher instance = new RequestDispatcher();
    }

    public RequestDispatcher() {
        state = STATE_IDLE;
    }

    public void dispatch(final String url, final HashMap<String, String> params,
            final Callback<String> callback, final RequestSender sender) {
        if (prepare(url, params)) {
            sender.send(url, params, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The caller's callback runs first, then the state changes.
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                    // isSuccessful means an HTTP 2xx code; e.g. a 500 resets to IDLE, so the next
                    // visit or collectBanner request is tagged again.
                    if (response.isSuccessful()) {
                        state = STATE_SUCCESS;
                    } else {
                        state = STATE_IDLE;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure(call, t);
                    }
                    state = STATE_IDLE;
                }
            });
        } else {
            sender.send(url, params, callback);
        }
    }

    // 空闲时为visit或collectBanner请求附带install_site参数
    private boolean prepare(String url, HashMap<String, String> params) {
        if (state != STATE_IDLE) {
            return false;
        }
        if (!TextUtils.equals("/index.php?com=record&t=visit", url) && !TextUtils.equals("/collectBanner", url)) {
            return false;
        }
        String channel = LibKit.getConfig().getChannel();
        // An empty channel leaves the state IDLE, so the next matching request checks again.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        params.put("install_site", channel);
        state = STATE_RUNNING;
        return true;
    }

    public static RequestDispatcher getInstance() {
        return RequestDispatcherHolder.instance;
    }

    public interface RequestSender {
        void send(String url, HashMap<String, String> params, Callback<String> callback);
    }
}
