/*
 * Reads the deep link an activity received, guarding against a missing intent.
 */
package com.zenvitor.app.framework.util;

import android.app.Activity;
import android.net.Uri;

public class LinkUtils {

    /** The link the activity was opened with (its intent data), or null. */
    public static Uri getLinkData(Activity activity) {
        return activity.getIntent() == null ? null : activity.getIntent().getData();
    }
}
