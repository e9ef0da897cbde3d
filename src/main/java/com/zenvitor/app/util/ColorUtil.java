/*
 * Blends two colors channel by channel, taking either ARGB ints or color resource ids resolved
 * through a Context.
 */
package com.zenvitor.app.util;

import android.content.Context;

public class ColorUtil {

    /**
     * srcColor is the Context used only to resolve colorRes0 and colorRes1; the blend runs from
     * colorRes0 towards colorRes1.
     */
    public static int blendColorRes(Context srcColor, float blendValue, int colorRes0, int colorRes1) {
        return blendColor(blendValue, srcColor.getResources().getColor(colorRes0), srcColor.getResources().getColor(colorRes1));
    }

    // Linear interpolation of each ARGB channel from colorA towards colorB
    public static int blendColor(float blendValue, int colorA, int colorB) {
        // Each channel is shifted down and masked to 0–255, so the sign bit of an opaque color
        // does not leak into the alpha value.
        int oa = colorA >> 24 & 255;
        int or = colorA >> 16 & 255;
        int og = colorA >> 8 & 255;
        int ob = colorA & 255;
        int na = colorB >> 24 & 255;
        int nr = colorB >> 16 & 255;
        int ng = colorB >> 8 & 255;
        int nb = colorB & 255;
        // The float product is truncated toward zero before the start value is added: alpha 0 to
        // 255 at 0.5 gives (int)127.5 + 0 = 127. A blendValue of 0 returns colorA and 1 returns
        // colorB.
        int a = ((int) (((float) (na - oa)) * blendValue)) + oa;
        int r = ((int) (((float) (nr - or)) * blendValue)) + or;
        int g = ((int) (((float) (ng - og)) * blendValue)) + og;
        return (a << 24) | (r << 16) | (g << 8) | (((int) (((float) (nb - ob)) * blendValue)) + ob);
    }
}
