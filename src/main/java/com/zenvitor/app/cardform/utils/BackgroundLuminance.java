/*
 * Decides whether an Activity's window background is dark using Rec. 709 luma, falling back to the
 * bt_white color when the root background is not a plain color.
 */
package com.zenvitor.app.cardform.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.zenvitor.app.res.ColorRes;

public class BackgroundLuminance {

    public static boolean isDarkBackground(Activity activity) {
        int backgroundColor = activity.getResources().getColor(ColorRes.bt_white);
        try {
            Drawable background = activity.getWindow().getDecorView().getRootView().getBackground();
            if (background instanceof ColorDrawable) {
                backgroundColor = ((ColorDrawable) background).getColor();
            }
        } catch (Exception ignored) {
        }

        double r = Color.red(backgroundColor);
        double g = Color.green(backgroundColor);
        double b = Color.blue(backgroundColor);
        double y = .2126 * r + .7152 * g + .0722 * b;

        // Example: pure red (255,0,0) gives 54.2, which counts as dark; mid grey 128 gives exactly
        // 128, which does not.
        return y < 128;
    }
}
