/*
 * Helpers for language switching and Play Store access during updates. setLanguage changes the JVM
 * default locale and the app Resources together, then logs the switch and refreshes language
 * cookies. The two Play Store openers both depend on isPlayServicesAvailable: one does nothing
 * when Play services are unusable, the other shows a toast instead.
 */
package com.zenvitor.app.autoupdate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import renveno.common.url.CrashUtils;

import com.zenvitor.app.R;
import com.zenvitor.app.framework.util.ActivityUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.util.CookieHelper;
import logging.core.AppLogger;

import java.util.Locale;

public class AutoUpdateUtils {
    public static void setLanguage(Resources resources, Locale locale) {
        // Setting the default first means locale-sensitive formatting, such as String.format with
        // Locale.getDefault(), matches the strings that Resources returns after the update below.
        Locale.setDefault(locale);
        Configuration conf = new Configuration();
        conf.locale = locale;
        resources.updateConfiguration(conf, resources.getDisplayMetrics());
        CrashUtils.logMessage("language switch to:" + locale);
        CookieHelper.setLanguageCookies();
    }

    /**
     * Any Exception from the Play services lookup is logged and treated as unavailable, so callers
     * only ever see true or false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        try {
            // 0 means the Play services check succeeded
            return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        }catch (Exception ex){
            AppLogger.logException(ex);
        }
        return false;
    }

    public static void openPlayStoreIfAvailable(Context context){
        if (AutoUpdateUtils.isPlayServicesAvailable(context)) {
            ActivityUtils.openPlayStore(context);
        }
    }

    public static void openPlayStore(Context context){
        // Unlike openPlayStoreIfAvailable, this tells the user why nothing opened.
        if (!AutoUpdateUtils.isPlayServicesAvailable(context)) {
            ToastUtils.show(context, context.getString(R.string.your_device_need_play_service));
            return;
        }
        ActivityUtils.openPlayStore(context);
    }
}
