/*
 * Shows a non-cancelable update dialog whose buttons depend on whether unknown-source installs are
 * allowed, whether Play services are available, and whether the update is forced. One shared
 * callback maps POSITIVE to starting DownloadService with the APK URL and NEGATIVE to opening the
 * Play Store. NEUTRAL, which carries the "next time" label, matches no branch. After showing, the
 * URL is stored in the session under "VersionCheckedUrl".
 */
package com.zenvitor.app.autoupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import renveno.common.url.AppUtils;

import renveno.common.LibKit;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvitor.app.R;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.config.LanguageSettings;
import com.zenvitor.app.framework.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class UpdateDialog {


    static void startDownload(final Context context, final String apkDownUrl){
        startDownloadService(context,apkDownUrl);
	}

	private static void openStore(Context context){
        AutoUpdateUtils.openPlayStore(context);
	}

	/**
	 * Non-Activity contexts count as not alive, so the dialog is only shown from an Activity that
	 * is not finishing.
	 */
	private static boolean isActivityAlive(Context context){
        boolean alive = context instanceof Activity && !((Activity) context).isFinishing();

        return alive;
	}

	private static void startDownloadService(Context context, String url){
		String apkDownUrl = null;
		// Every branch assigns url, so the extra is always the caller's URL unchanged.
		if(LanguageSettings.rtlEnabled){
			if(StringUtils.isNotEmpty(AppState.getInstance().deviceName)) {
				apkDownUrl = url;
			}else{
				apkDownUrl = url;
			}
		}else{
			apkDownUrl = url;
		}
		ToastUtils.show(context, context.getString(R.string.download_will_start_at));
		// The application context keeps the started service independent of the calling Activity.
		Intent intentDownload = new Intent(context.getApplicationContext(), DownloadService.class);
		// The key must match the one DownloadService reads.
		intentDownload.putExtra("apk_down_url", apkDownUrl);
		context.startService(intentDownload);
	}

	public static void showUpdateDialog(final Context context, final String description, final String apkDownUrl, final boolean force){
        if(!isActivityAlive(context)) return;

		boolean nonMarketInstallAllowed = AppUtils.isNonMarketInstallAllowed(context);
		boolean playServiceAvailable = AutoUpdateUtils.isPlayServicesAvailable(context);

		String titleText = context.getString(R.string.autoupdate_found_title);
        String positiveButtonText = context.getString(R.string.autoupdate_download_now);
        String negativeButtonText = context.getString(R.string.autoupdate_nexttime);
        String neutralButtonText = context.getString(R.string.autoupdate_playstore);

        // The "next time" text is placed on the neutral button and the store text on the negative
        // one, so the callback opens the store for NEGATIVE.
        MaterialDialog.SingleButtonCallback materialCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    startDownload(context, apkDownUrl);
                } else if (which == DialogAction.NEGATIVE) {
                    openStore(context);
                }
            }
        };

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        // Both install routes work: download is offered, and the store is offered only when the
        // update is not forced.
        if (nonMarketInstallAllowed && playServiceAvailable) {
            builder.neutralText(negativeButtonText);
            builder.onNeutral(materialCallback);
            builder.positiveText(positiveButtonText);
            builder.onPositive(materialCallback);
            if (!force) {
                builder.negativeText(neutralButtonText);
                builder.onNegative(materialCallback);
            }
        } else if (!nonMarketInstallAllowed && playServiceAvailable) {
            builder.neutralText(negativeButtonText);
            builder.onNeutral(materialCallback);
            if (force) {
                builder.positiveText(positiveButtonText);
                builder.onPositive(materialCallback);
            } else {
                builder.negativeText(neutralButtonText);
                builder.onNegative(materialCallback);
            }
        }  else {
            // Without Play services, download and "next time" are offered regardless of force.
            builder.neutralText(negativeButtonText);
            builder.positiveText(positiveButtonText);
            builder.onPositive(materialCallback);
            builder.onNeutral(materialCallback);
        }

        builder.content(description);
        builder.title(titleText);
        // Back and outside taps cannot dismiss it, so the user must press a button.
        builder.cancelable(false);
        builder.show();

        // Saved as soon as the dialog is shown, whether or not the user acts on it.
        LibKit.getSession().putString("VersionCheckedUrl",apkDownUrl);
	}
}
