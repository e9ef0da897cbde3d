/*
 * Static helpers built on a passed-in context. Version info comes from AppUtils; the rest uses
 * PackageManager, resources and intents. Each call stands alone and no state is kept.
 */
package com.zenvitor.app.framework.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import renveno.common.url.AppUtils;

/**
 * App-level helpers: version, store page, installed packages, device class.
 */
public class ActivityUtils {

    public static String getAppVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static int getAppVersionCode(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A package counts as installed only if it has a launch intent, so installed packages
        // without a launcher activity report false.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits: large and xlarge layouts count as tablets, normal and
        // small do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Opens this app's page in the Play Store app, or on the web when the store app is absent. */
    public static void openPlayStore(Context context) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    public static void showMessage(Context context, String message) {
        ToastUtils.show(context, message, true);
    }
}
