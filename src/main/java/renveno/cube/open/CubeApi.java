/*
 * Contract for opening pages by key or Uri with analytics context from an EventBuilder, optionally
 * with string parameters or a Retrofit Callback, plus key checks, event tracking, actions and
 * UtmParams access.
 */
package renveno.cube.open;

import android.net.Uri;

import renveno.common.analytics.EventBuilder;
import renveno.common.info.UtmParams;

import java.util.HashMap;

import retrofit2.Callback;

public interface CubeApi {
    void openUri(Uri uri, EventBuilder cubeInfo);

    void openPage(String key, EventBuilder options);

    void openPageWithParams(String key, HashMap<String, String> params, EventBuilder options);

    void openPageWithCallback(String key, HashMap<String, String> params, EventBuilder options, Callback<String>
            callback);

    boolean canOpen(String key);

    void trackEvent(String event);

    void sendAction(String key);

    /**
     * Receives a parameter map together with its EventBuilder.
     */
    interface ParamsCallback {
        void onParamsReady(HashMap<String, String> params, EventBuilder cubeInfo);
    }

    UtmParams getConfig();

    boolean isValid(String key);
}
