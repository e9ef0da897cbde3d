/*
 * Locks an activity to portrait unless ActivityUtils.isTablet reports a tablet, in which case its
 * orientation setting is left unchanged.
 */
package com.zenvitor.app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.zenvitor.app.framework.util.ActivityUtils;

public class OrientationUtil {

    public static void lockPortrait(Activity activity) {
        if (!ActivityUtils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
