/*
 * Matches the lowercased manufacturer and brand against vendor names by substring; each isX method
 * is one such check, and the checks are independent, so more than one could be true.
 */
package com.zenvitor.app.overlay.rom;

import android.os.Build;

/** Which vendor ROM the device runs, from the build's manufacturer and brand. */
public class RomDetector {

    private static boolean is(String... names) {
        // Both fields are joined with a space, so a name found in either one matches.
        String id = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        for (String name : names) {
            if (id.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMiui() {
        return is("xiaomi", "redmi");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isQihoo360() {
        return is("qiku", "360");
    }
}
