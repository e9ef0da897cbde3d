/*
 * Exposes one boolean query, canHandle, which takes an Android Activity.
 */
package com.zenvitor.app.event;

import android.app.Activity;

public class ActivityChecker {
    public boolean canHandle(Activity activity) {
        throw null;
    }
}
