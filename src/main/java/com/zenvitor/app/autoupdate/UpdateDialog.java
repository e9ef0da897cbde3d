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

import org.apache.commons.lang3.g_2;

public class UpdateDialog {


    static void startDownload(final Context context, final String apkDownUrl){
        startDownloadService(context,apkDownUrl);
	}

	private static void openStore(Context context){
        AutoUpdateUtils.openPlayStore(context);
	}

	private static boolean isActivityAlive(Context context){
        boolean alive = context instanceof Activity && !((Activity) context).isFinishing();

        return alive;
	}

	private static void startDownloadService(Context context, String url){
		String apkDownUrl = null;
		if(LanguageSettings.rtlEnabled){
			if(g_2.e(AppState.getInstance().deviceName)) {
				apkDownUrl = AppState.getInstance().deviceName;
			}else{
				apkDownUrl = url;
			}
		}else{
			apkDownUrl = url;
		}
		ToastUtils.show(context, context.getString(R.string.download_will_start_at));
		Intent intentDownload = new Intent(context.getApplicationContext(), DownloadService.class);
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

        MaterialDialog.k materialCallback = new MaterialDialog.k() {
            @Override
            public void a(MaterialDialog dialog, DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    startDownload(context, apkDownUrl);
                } else if (which == DialogAction.NEGATIVE) {
                    openStore(context);
                }
            }
        };

        MaterialDialog.d_2 builder = new MaterialDialog.d_2(context);

        if (nonMarketInstallAllowed && playServiceAvailable) {
            builder.c(negativeButtonText);
            builder.b(materialCallback);
            builder.d(positiveButtonText);
            builder.c(materialCallback);
            if (!force) {
                builder.b(neutralButtonText);
                builder.a(materialCallback);
            }
        } else if (!nonMarketInstallAllowed && playServiceAvailable) {
            builder.c(negativeButtonText);
            builder.b(materialCallback);
            if (force) {
                builder.d(positiveButtonText);
                builder.c(materialCallback);
            } else {
                builder.b(neutralButtonText);
                builder.a(materialCallback);
            }
        }  else {
            builder.c(negativeButtonText);
            builder.d(positiveButtonText);
            builder.c(materialCallback);
            builder.b(materialCallback);
        }

        builder.a(description);
        builder.e(titleText);
        builder.a(false);
        builder.c();

        LibKit.getSession().put("VersionCheckedUrl",apkDownUrl);
	}
}
