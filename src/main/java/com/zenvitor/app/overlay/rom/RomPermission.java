/*
 * Static helpers for the overlay permission: checkPermission asks AppOpsManager by reflection
 * whether the op is allowed, and applyPermission sends the user to the app's details page in
 * system settings to change it. Nothing is cached, so each check reads the current mode.
 */
package com.zenvitor.app.overlay.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

/** Overlay (floating window) permission on the ROMs that keep it as an app op: the op, and the app's settings page. */
public class RomPermission {

    /** True when the system-alert-window app op (24) is allowed for this app. */
    public static boolean checkPermission(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Called by reflection, so any failure, a missing method included, lands in the catch
            // and reads as not allowed.
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, 24, Binder.getCallingUid(), context.getPackageName());
            // MODE_ALLOWED is boxed so equals compares it with the Integer that invoke returns;
            // null or any other mode gives false.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens this app's page in the system settings, where the permission is granted. */
    public static void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
