/*
 * Resolves a short page or activity name to an activity class declared in the app's own manifest,
 * logging lookup failures and returning null when nothing matches.
 */
package app.navigation;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import renveno.common.LibKit;

import logging.core.AppLogger;

/**
 *  按名称获取Activity对类
 *
 */
public class ActivityFinder {
    public static Class getActivityClass(String shortName) {
        // A name such as "HomePage" becomes "HomeActivity"; replace swaps every "Page" in the
        // name, not just the trailing one.
        if (shortName.endsWith("Page")) {
            shortName = shortName.replace("Page", "Activity");
        }

        PackageManager pm = LibKit.getContext().getPackageManager();
        String pkg = LibKit.getContext().getPackageName();

        try {
            ActivityInfo[] objs = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : objs) {
                // This is a substring test, so the first declared activity whose full name
                // contains the short name wins, in manifest order.
                if (info.name.contains(shortName)) {
                    try {
                        // A class that fails to load is logged and the scan moves on to later
                        // matches.
                        return Class.forName(info.name);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logException(e);
        }

        return null;
    }
}
