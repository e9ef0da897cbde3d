/*
 * Gathers install attribution from three sources and hands the results to the rest of the app.
 * checkSources starts the Facebook deferred-link fetch and the advertising-id report, each guarded
 * by its own session key. initBranch starts a Branch session from the launching intent. Results
 * leave by two paths: requests on the client returned by ActivityRecorder.getCubeClient, and
 * events posted on the event bus (AppLinkDataHolder, BranchLinkParser) for DeeplinkRouter to
 * route. Failures are recorded through CrashUtils and not thrown, so callers never see an
 * exception.
 */
package com.zenvitor.app.attribution;

import android.app.Activity;
import android.os.Build;

import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.event.AppLinkDataHolder;
import com.zenvitor.app.event.BranchLinkParser;
import com.zenvitor.app.framework.util.EventBusUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.util.AnalyticsTracker;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.core.ActivityRecorder;

public class AttributionTracker {

    /**
     * 检查各渠道Attribution 并且发送
     * @param activity
     */
    public static void checkSources(Activity activity) {
        // facebook deferred deeplink
        if (!LibKit.getSession().isFirstTime("checked.facebook.source")) {
            // Runs only when isFirstTime returns false for this key. The key is separate from the
            // advertising-id key, so the two checks are gated independently.
            fetchFacebookDeferredLink(activity);
        }

    	// Google Adwords
        if(!LibKit.getSession().isFirstTime("checked.adwords.source")) {
            fetchAdvertisingId(activity);
        }

    }

    /**
     * 调用Google Play Service Ad lib 检索Advertising Id
     * @param activity
     */
    public static void fetchAdvertisingId(final Activity activity) {
        // google service usabiity
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Zero is ConnectionResult.SUCCESS. Any other status means Play services can't be used, so
        // nothing is fetched or reported.
        if (result != 0) {
            return;
        }

        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so
        // the lookup and the report go through ToastUtils.runOnBackground.
        ToastUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
                    if (advertisingIdInfo == null) {
                        return;
                    }
                    String id = advertisingIdInfo.getId();
                    // A null or empty id is stored and sent as an empty string, so device_adid and
                    // rdid are never null.
                    if(StringUtils.isEmpty(id)){id = "";}

                    LibKit.getSession().putString("device_adid", id);
                    // Sent as lat, with 1 when the user has limited ad tracking and 0 otherwise.
                    final String limitAdTracking = advertisingIdInfo.isLimitAdTrackingEnabled()?"1":"0";
                    HashMap<String, String> paras = new HashMap<>();
                    paras.put("rdid", id);
                    paras.put("lat", limitAdTracking);
                    paras.put("app_version", "1.18.0");
                    paras.put("sdk_version", "1.18.0");
                    paras.put("os_version", Build.VERSION.RELEASE);
                    paras.put("build_id", "com.zenvitor.app");
                    paras.put("device_model", Build.MODEL);
                    paras.put("os_system", "android");
                    paras.put("app", LibKit.getConfig().getAppName());
                    paras.put("dcApp", LibKit.getConfig().getAppName());
                    paras.put("is_open", "1");
                    // The parameter map is opened as the Attribution page with no event builder.
                    // Any HTTP response body is forwarded with the id to
                    // AnalyticsTracker.trackAdwords, and a transport failure produces nothing.
                    ActivityRecorder.getCubeClient().openPageWithCallback("Attribution", paras, null, new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            AnalyticsTracker.trackAdwords(advertisingIdInfo.getId(), response.body());
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
                } catch (Throwable throwable) {
                    CrashUtils.recordException(throwable);
                }
            }
        });
    }

    /**
     * Starts a Branch session with the data Uri of the activity's launching intent. On an
     * error-free result, a referral whose JSON mentions utm is opened on the attribution client. A
     * referral with a non-empty $deeplink_path is posted as a BranchLinkParser when it came from a
     * link click or LanguageSettings.sharedFlag is set.
     */
    public static void initBranch(Activity activity) {
        try {
            Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        if (referringParams != null) {
                            // 带utm参数的链接用于Attribution统计
                            if (referringParams.toString().contains("utm")) {
                                BranchLinkParser parser = new BranchLinkParser(referringParams);
                                ActivityRecorder.getCubeClient().openUri(parser.deepLinkUri, null);
                            }

                            String deepLinkPath = referringParams.optString("$deeplink_path");
                            // Without $deeplink_path there is nothing to route, so only a log line
                            // is written. The utm report above has already happened.
                            if (StringUtils.isEmpty(deepLinkPath)) {
                                CrashUtils.logMessage("branch deeplink is empty");
                                return;
                            }

                            if (referringParams.optBoolean("+clicked_branch_link") || LanguageSettings.sharedFlag) {
                                BranchLinkParser parser = new BranchLinkParser(referringParams);
                                EventBusUtils.post(parser);
                            }

                        }
                    }
                }
            }, activity.getIntent().getData(), activity);
        } catch (Throwable throwable) {
            CrashUtils.recordException(throwable);
        }
    }

    public static void fetchFacebookDeferredLink(final Activity activity) {
        try {
            // A null result, meaning no deferred link, posts nothing. Otherwise an
            // AppLinkDataHolder is posted, the type DeeplinkRouter.handleFacebookLink consumes.
            AppLinkData.fetchDeferredAppLinkData(
                    activity,
                    new AppLinkData.CompletionHandler() {
                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                            if (appLinkData != null) {
                                EventBusUtils.post(new AppLinkDataHolder(appLinkData));
                            }
                        }
                    }
            );
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
    }
}
