/*
 * Fetches the shared language and currency settings, applies them to AppState, the session and the
 * currency cookie, and stores the whole response in bg_cache under common_data_json. fetch queues
 * the request and applyResponse handles its result. getCached reads the stored copy back and
 * returns its "data" object as a CommonDataModel, or null when nothing usable is stored.
 */
package com.zenvitor.app.http.request;

import android.content.Context;
import android.text.TextUtils;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.zenvitor.app.cache.BaseCache;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.http.JmHttp;
import com.zenvitor.app.http.callback.CustomBgCallback;
import com.zenvitor.app.http.utils.BaseResp;
import com.zenvitor.app.module.common.model.CommonDataModel;
import com.zenvitor.app.util.AnalyticsTracker;
import com.zenvitor.app.util.CookieHelper;


import logging.core.AppLogger;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataCache extends BaseCache {

    private String cacheKey;

    public CommonDataCache(Context context) {
        super(context);
        this.cacheKey = "common_data_json";
    }

    private void save(String json) {
        put(cacheKey, json);
    }

    public CommonDataModel getCached() {
        // Missing or empty stored text returns null at once; malformed JSON or a missing "data"
        // member is recorded and also yields null.
        String json = getString(cacheKey);
        if (StringUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                JSONObject container = new JSONObject(json);
                JSONObject data = container.getJSONObject("data");
                return GsonHelper.getInstance().fromJson(data.toString(), CommonDataModel.class);
            } catch (JSONException e) {
                CrashUtils.recordException(e);
            }
            return null;
        }
    }

    public void fetch() {
        request(new CustomBgCallback<BaseResp<CommonDataModel>>() {
            // Failures are ignored, so no state changes and nothing is stored.
            @Override
            public void onFail(String failedMsg) {
            }

            @Override
            public void onResult(BaseResp<CommonDataModel> commonData) {
                applyResponse(commonData);
            }

        });
    }

    public void request(CustomBgCallback<BaseResp<CommonDataModel>> callback) {
        try {
            JmHttp.apis().getCommonData().tag("CommonData").enqueue(callback);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    public void applyResponse(BaseResp<CommonDataModel> httpResp) {

        // An unsuccessful response changes nothing, leaving the earlier AppState, session and
        // cached values in place.
        if (!httpResp.isSuccess()) {
            return;
        }

        CommonDataModel data = httpResp.data;
        // These lookups assume that data, language, currency and their current entries are all
        // present.
        CommonDataModel.LanguageModel.ValueModel currentLang = data.getLanguage().getCurrent();
        CommonDataModel.CurrencyModel.CurrentModel currentSymbols = data.getCurrency().getCurrent();

        String languageName = currentLang.getText();
        String languageCode = currentLang.getValue();
        String currencyName = currentSymbols.getCode();
        String currencyCode = currentSymbols.getTag();

        AppState.getInstance().languageName = languageName;
        AppState.getInstance().languageKey = languageCode;
        AppState.getInstance().currency = currencyName;
        AppState.getInstance().currencySymbol = currencyCode;

        if (TextUtils.isEmpty(currencyName)) {
            AnalyticsTracker.trackCurrencyNull("CommonCacheObj saveAndInitData >> " + GsonHelper.getInstance().toJson(httpResp));
        }

        CookieHelper.setCurrency(AppState.getInstance().apiHost);

        // The session receives the same four values as AppState, under its own keys.
        LibKit.getSession().putString("language_key", languageCode);
        LibKit.getSession().putString("language_name", languageName);
        LibKit.getSession().putString("currency", currencyName);
        LibKit.getSession().putString("currency_symbols", currencyCode);

        // The whole envelope is stored, not just data, which is why getCached looks inside "data".
        String json = GsonHelper.getInstance().toJson(httpResp);
        if (!TextUtils.isEmpty(json)) {
            save(json);
        }

    }

}
