/*
 * Resolves a theme color attribute by name, falling back to a color resource.
 */
package com.zenvitor.app.cardform.utils;

import android.app.Activity;
import android.util.TypedValue;

public class ThemeUtils {

    public static int resolveThemeColor(Activity activity, String colorName, int defaultColor) {
        TypedValue val = new TypedValue();
        try {
            int identifier =
                    activity.getResources().getIdentifier(colorName, "attr", activity.getPackageName());
            // An unknown name gives identifier 0, which fails to resolve; both that case and any
            // exception lead to defaultColor, which is a resource id, not a color value.
            if (activity.getTheme().resolveAttribute(identifier, val, true)) {
                return val.data;
            }
        } catch (Exception ignored) {
        }
        return activity.getResources().getColor(defaultColor);
    }
}
