/*
 * Decides whether an ad is shown from its audience value: empty or "every" always shows, "guest"
 * shows only when logged out, "first" only on first launch, "everyday" and values starting with
 * "once" are tracked through session ints, and any other value hides the ad.
 */
package com.zenvitor.app.module.home.ad;

import android.content.Context;

import renveno.common.LibKit;

import com.zenvitor.app.config.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AdDisplayRule {

    /**
     * 是否要展示当前广告
     */
    public static boolean shouldShow(Context context, String url, String to) {
        // A null or empty value shows the ad with no further checks.
        if (StringUtils.isEmpty(to)) {
            return true;
        }

        if ("every".equals(to)) {
            return true;
        } else if ("guest".equals(to)) {
            return !AppState.getInstance().loggedIn;
        } else if ("everyday".equals(to)) {
            // The key is the yyyyMMdd day string followed by the url, giving each url a fresh key
            // per calendar day; the check itself records the showing, so only the first call that
            // day returns true.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
            String todayKey = df.format(new Date()) + url;
            int closed = LibKit.getSession().getInt(todayKey);
            if (closed == 1) {
                return false;
            }
            LibKit.getSession().putInt(todayKey, 1);
            return true;
        } else if ("first".equals(to)) {
            return AppState.getInstance().firstLaunch;
        } else if (to.startsWith("once")) {
            // The whole "once…" value is the session key, so each distinct value shows a single
            // time; the first call marks it 1.
            int closed = LibKit.getSession().getInt(to);
            if (closed == 1) {
                return false;
            } else {
                LibKit.getSession().putInt(to, 1);
                return true;
            }
        } else {
            return false;
        }
    }

}
