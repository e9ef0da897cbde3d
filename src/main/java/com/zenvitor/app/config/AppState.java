/*
 * Holds process-wide settings and session data in one lazily created singleton whose public fields
 * other classes read and write directly. The language fields start at index 0 of LanguageSettings'
 * arrays. load(Context) fills in screen metrics, version and device data from the Context, then
 * replaces currency, language, API host, push token and user fields with values saved in LibKit's
 * session store. Callers should run load before relying on these fields, because until then they
 * hold only their defaults.
 */
package com.zenvitor.app.config;

import android.content.Context;
import android.os.Build;

import renveno.common.LibKit;
import renveno.common.url.AppUtils;

import com.dallatix.countrylayout.model.Country;
import com.zenvitor.app.auth.TokenManager;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.GsonHelper;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.module.account.model.UserInfoModel;
import com.zenvitor.app.config2.AppConfigDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


public class AppState {

    public AppState() {

    }

    private static AppState instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards. The public
     * constructor can still create separate objects, which this method never returns.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * These three defaults all read index 0, so they describe the same language only while
     * LanguageSettings keeps its arrays in matching order.
     */
    public String languageKey = LanguageSettings.getLocaleCodes()[0];//en-GB
    public Locale locale = LanguageSettings.getLocales().get(0);
    public String languageName = LanguageSettings.getLanguageNames()[0];// English

    public String currency = "";
    public String currencySymbol = "";

    public boolean loggedIn = false;

    public int retryCount = 0;
    public String firebaseToken = "";

    public boolean firstLaunch;

    public String deviceKey = "";

    public String sessionKey = "";

    public String appVersionName = "";
    public String appVersionCode = "";

    public String webHost = "https://m.store.example";

    public String apiHost = "https://api.store.example";

    public int screenWidth;

    public int screenHeight;

    public float screenDensity;

    public File cacheDir;

    public String sessionLabel;

    public ArrayList<String> recentItems;

    public boolean debugMode;

    public String deviceName;

    public List<String> pendingList = new ArrayList<>();

    public UserInfoModel userInfo;

    public String cacheKey;

    public Country country;

    public String tokenValue;

    /**
     * Needs a Context whose resources are available, since display metrics are read first. Each
     * saved session string replaces its field only when it passes StringUtils.isNotEmpty; otherwise the current
     * value is kept.
     */
    public void load(Context context) {
        // apiHost is reset to the built-in host first. On each load, the saved dev.host.key value
        // read further down is then the only thing that can override it.
        apiHost = "https://api.store.example";
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenDensity = context.getResources().getDisplayMetrics().density;
        appVersionName = ActivityUtils.getAppVersionName(context);
        appVersionCode = String.valueOf(ActivityUtils.getAppVersionCode(context));

        ActivityUtils.isPackageInstalled(context, "com.google.android.youtube");
        deviceKey = String.valueOf(AppUtils.getDeviceId(context));

        firstLaunch = LibKit.getSession().isFirstTime("appFirstV4");
        String currency_symbol = LibKit.getSession().getString("currency_symbols");
        if (StringUtils.isNotEmpty(currency_symbol)) currencySymbol = currency_symbol;

        String currency_value = LibKit.getSession().getString("currency");
        if (StringUtils.isNotEmpty(currency_value)) currency = currency_value;

        String language = LibKit.getSession().getString("language_key");
        // The locale is found by the index of the matching code. For example, a saved "ar-AR"
        // matches index 1 and sets new Locale("ar"). A saved code that is not in the list still
        // changes languageKey but leaves locale unchanged.
        if (StringUtils.isNotEmpty(language)) {
            languageKey = language;
            String[] codes = LanguageSettings.getLocaleCodes();
            for (int i = 0; i < codes.length; i++) {
                if (codes[i].equals(language)) locale = LanguageSettings.getLocales().get(i);
            }
        }

        String languageName = LibKit.getSession().getString("language_name");
        if (StringUtils.isNotEmpty(languageName)) this.languageName = languageName;

        String host = LibKit.getSession().getString("dev.host.key");
        if (StringUtils.isNotEmpty(host))
            apiHost = host;
        String firebaseId = LibKit.getSession().getString("firebase_token_id");
        if (StringUtils.isNotEmpty(firebaseId))
            firebaseToken = firebaseId;

        boolean isFirebaseTokenSended = StringUtils.isNotEmpty(LibKit.getSession().getString("firebase_token_sended"));
        String deviceName = android.os.Build.MANUFACTURER + " " + ActivityUtils.getAppVersionName(context) + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();


        // load only ever sets loggedIn to true, never back to false. The user JSON is parsed only
        // when a token exists, so without a token userInfo is left unchanged.
        if (StringUtils.isNotEmpty(TokenManager.getToken())) {
            loggedIn = true;
            String userString = LibKit.getSession().getString("user_info_json");
            if (StringUtils.isNotEmpty(userString)) {
                userInfo = GsonHelper.getInstance().fromJson(userString, UserInfoModel.class);
            }
        }
    }

    public void clearCache(Context context) {
        AppConfigDao.incrementLaunchCount();
    }

    public boolean isArabic() {
        // Matches only the exact code "ar-AR", which is the second entry of LanguageSettings'
        // locale codes.
        return this.languageKey.equals("ar-AR");
    }
}
