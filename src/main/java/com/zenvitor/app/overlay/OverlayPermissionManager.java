/*
 * Checks whether the app may draw overlay windows. If it may not, a confirm dialog asks the user
 * before sending them to the system or vendor settings. Below Android M the check and the request
 * go to ROM-specific helpers chosen by RomDetector; from M on, Settings.canDrawOverlays and the
 * manage-overlay settings screen are used, and Meizu goes to its helper on every version. The
 * single instance from getInstance keeps the current dialog, so a new request replaces one still
 * showing. Listeners receive the user's dialog choice, not the resulting permission state.
 */
package com.zenvitor.app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import renveno.common.url.CrashUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.overlay.rom.HuaweiPermission;
import com.zenvitor.app.overlay.rom.MeizuPermission;
import com.zenvitor.app.overlay.rom.MiuiPermission;
import com.zenvitor.app.overlay.rom.Qihoo360Permission;
import com.zenvitor.app.overlay.rom.RomDetector;

import java.lang.reflect.Field;

import logging.core.AppLogger;

/**
 * 真对全机型对悬浮窗权限请求
 *
 */
public class OverlayPermissionManager {

    /**
     * Volatile so that the double-checked getInstance publishes a fully built object.
     */
    private static volatile OverlayPermissionManager instance;
    /**
     * Holds the most recently shown confirm dialog; showConfirmDialog dismisses it before showing
     * a new one.
     */
    private Dialog dialog;

    /**
     * Handles ROMs not matched below M and every device from M. Meizu uses its helper, earlier
     * versions count as granted, and later ones ask the system.
     */
    private boolean checkOverlayPermission(Context context) {
        if (RomDetector.isMeizu()) {
            return checkMeizu(context);
        }

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    private boolean checkHuawei(Context context) {
        return HuaweiPermission.checkPermission(context);
    }

    private boolean checkMeizu(Context context) {
        return MeizuPermission.checkPermission(context);
    }

    private boolean checkMiui(Context context) {
        return MiuiPermission.checkPermission(context);
    }

    private boolean check360(Context context) {
        return Qihoo360Permission.checkPermission(context);
    }

    /**
     * On OK the vendor settings are opened and failures are only logged. The listener then gets
     * the button choice in either case.
     */
    private void requestHuaweiPermission(final Context context, final OnPermissionResultListener listener) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    try {
                        HuaweiPermission.applyPermission(context);
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }
                } else {
                    CrashUtils.logMessage("ROM:huawei, user manually refuse OVERLAY_PERMISSION");
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });

    }

    private void requestMeizuPermission(final Context context, final OnPermissionResultListener listener) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    try {
                        MeizuPermission.applyPermission(context);
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }
                } else {
                    CrashUtils.logMessage("ROM:meizu, user manually refuse OVERLAY_PERMISSION");
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    private void requestMiuiPermission(final Context context, final OnPermissionResultListener listener) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    try {
                        MiuiPermission.applyPermission(context);
                    } catch (Exception e) {
                        AppLogger.logError(e);
                    }
                } else {
                    CrashUtils.logMessage("ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    private void request360Permission(final Context context, final OnPermissionResultListener listener) {
        showPermissionDialog(context, new PermissionCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    Qihoo360Permission.applyPermission(context);
                } else {
                    CrashUtils.logMessage("ROM:360, user manually refuse OVERLAY_PERMISSION");
                }

                if (listener != null) {
                    listener.onResult(result);
                }
            }
        });
    }

    /**
     * Below M, non-Meizu devices do nothing here, so this method does not call the listener for
     * them.
     */
    private void requestOverlayPermission(final Context context, final OnPermissionResultListener listener) {
        if (RomDetector.isMeizu()) {
            requestMeizuPermission(context, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showPermissionDialog(context, new PermissionCallback() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        try {
                            // The action string is read from Settings by reflection; the static
                            // field is read with a null receiver.
                            Field field = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
                            String action = field.get(null).toString();
                            Intent intent = new Intent(action);
                            // Lets startActivity work when the context is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The package: URI points the settings screen at this app's own entry.
                            intent.setData(Uri.parse("package:" + context.getPackageName()));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            CrashUtils.recordException(e);
                        }
                    } else {
                        CrashUtils.logMessage("user manually refuse OVERLAY_PERMISSION");
                    }

                    if (listener != null) {
                        listener.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * Example: a MIUI device below M returns MiuiPermission's answer, while an unlisted ROM below
     * M falls through to checkOverlayPermission and gets true. From M on, only the Meizu check
     * differs from the system answer.
     */
    public boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                return checkMiui(context);
            } else if (RomDetector.isMeizu()) {
                return checkMeizu(context);
            } else if (RomDetector.isHuawei()) {
                return checkHuawei(context);
            } else if (RomDetector.isQihoo360()) {
                return check360(context);
            }
        }
        return checkOverlayPermission(context);
    }

    /**
     * Below M a matching ROM gets its own dialog, and requestOverlayPermission is still called
     * after it. That call shows a dialog only for Meizu or from M on.
     */
    public void requestPermission(Context context, OnPermissionResultListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomDetector.isMiui()) {
                requestMiuiPermission(context, listener);
            } else if (RomDetector.isMeizu()) {
                requestMeizuPermission(context, listener);
            } else if (RomDetector.isHuawei()) {
                requestHuaweiPermission(context, listener);
            } else if (RomDetector.isQihoo360()) {
                request360Permission(context, listener);
            }
        }

        requestOverlayPermission(context, listener);
    }

    private void showPermissionDialog(final Context context, PermissionCallback listener) {
        String tips = "Zenvitor does not have permission to suspend windows. Please turn it on and try again";
        showConfirmDialog(context, tips, listener);
    }

    /**
     * Each button reports its choice to the callback before closing the dialog. A dismissal by any
     * other means calls neither callback.
     */
    private void showConfirmDialog(Context context, String content, final PermissionCallback callback) {
        // A dialog still showing is dismissed without calling its callback, so only the latest
        // request can report a choice.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        builder.positiveText("OK").negativeText("Not now").content(content)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction action) {
                        callback.onResult(true);
                        materialDialog.dismiss();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction action) {
                callback.onResult(false);
                materialDialog.dismiss();
            }
        });
        dialog = builder.build();
        dialog.show();
    }

    private interface PermissionCallback {
        void onResult(boolean result);
    }

    public interface OnPermissionResultListener {
        void onResult(boolean result);
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops a racing thread from building another instance.
     */
    public static OverlayPermissionManager getInstance() {
        if (instance == null) {
            synchronized (OverlayPermissionManager.class) {
                if (instance == null) {
                    instance = new OverlayPermissionManager();
                }
            }
        }
        return instance;
    }
}
