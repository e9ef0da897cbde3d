/*
 * Downloads an update APK on the IntentService worker thread and hands it to the installer.
 * onHandleIntent reads the "apk_down_url" extra and opens an instrumented HTTP GET. It streams the
 * body into a fixed file in the "download" storage dir and reports percent progress through
 * notification id 0. It then calls installApk and cancels the notification. Any exception during
 * the file or stream step is recorded and shown as a toast posted to the main thread.
 */
package com.zenvitor.app.autoupdate;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import renveno.common.url.AppUtils;
import renveno.common.url.CrashUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.zenvitor.app.R;
import com.zenvitor.app.framework.BaseApplication;
import com.zenvitor.app.config.AppState;
import com.zenvitor.app.framework.util.StringUtils;
import com.zenvitor.app.framework.util.ToastUtils;
import com.zenvitor.app.util.NotificationBuilderFactory;
import logging.core.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class DownloadService extends IntentService {
    /**
     * Both builder fields are rebuilt at the start of every onHandleIntent call, and showProgress
     * must only run after that.
     */
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Reposts under the same id 0, so each call replaces the previous progress notification; for
     * example, 42 becomes the text "42%" with a determinate bar at 42 of 100.
     */
    private void showProgress(int percentage) {

        String percentageText = String.format(Locale.getDefault(), "%1$d%%", percentage);

        notificationBuilder.setContentText(percentageText)
                .setProgress(100, percentage, false);

        PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder.setContentIntent(intent);
        notificationManager.notify(0, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationChannelId = "1";

        notificationBuilder = NotificationBuilderFactory.createNotificationBuilder(this, notificationChannelId);
        // The notification title is the app's own label resource.
        String title = getString(getApplicationInfo().labelRes);

        notificationBuilder.setSmallIcon(R.drawable.ic_small_notification)
                .setContentTitle(title);

        String downloadUrl = workIntent.getStringExtra("apk_down_url");

        // With no URL the service returns before any notification is posted.
        if (StringUtils.isEmpty(downloadUrl)){
            return;
        }

        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connection);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            int connectTimeoutInMilliseconds = 60 * 1000;
            urlConnection.setConnectTimeout(connectTimeoutInMilliseconds);
            int readTimeoutInMilliseconds = 60 * 1000;
            urlConnection.setReadTimeout(readTimeoutInMilliseconds);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Asking for uncompressed data keeps the Content-Length equal to the bytes actually
            // read, which the percent calculation below depends on.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.connect();
        } catch (Throwable ex) {
            // Connection failures are only logged here and execution continues; an unusable
            // connection then fails in the read step and ends in the outer catch.
            AppLogger.logException(ex);
        }

        //create apk file
       File cacheDir = BaseApplication.getStorageDir(this, "download");
        // The name is fixed, so each download overwrites the previous APK.
        File apkFile = new File(cacheDir, "Acmeshop.apk");

        try {

            FileOutputStream fos = new FileOutputStream(apkFile);

            try {

                long total = 0;
                // getContentLength is an int and is -1 when the server sends no length.
                long apkSize = urlConnection.getContentLength();
                InputStream inputStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024 * 10];
                int bufferLength;

                int previousProgress = 0;

                while ((bufferLength = inputStream.read(buffer)) != -1) {

                    total += bufferLength; // total = total + bufferLength
                    fos.write(buffer, 0, bufferLength);

                    // Calculate progress
                    int progress = (int) ((total * 100) / apkSize);

                    // Update progress if it changed
                    if (progress != previousProgress) {
                        // Reposting only on a changed percent limits the notification to about one
                        // update per percent; since previousProgress starts at 0, a 0% value is
                        // never posted.
                        showProgress(progress);
                    }

                    previousProgress = progress;
                }

                installApk(apkFile);

                fos.close();
                inputStream.close();

                // Hide progress
                notificationManager.cancel(0);
            } finally {
                // Runs whether or not reading threw, so the file handle is released on failure
                // too.
                fos.close();
            }

        } catch (Exception e) {

            CrashUtils.logMessage("downlaod apk url:"+downloadUrl);
            CrashUtils.recordException(e);

            // Copied into a final local so the Runnable below can capture it.
            final String message = e.toString();

            // onHandleIntent runs off the main thread, so the toast is posted to the main looper.
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(DownloadService.this, message);
                }
            });
        }


    }


    private void installApk(File apkFile) {
        boolean nonMarketInstallAllowed = AppUtils.isNonMarketInstallAllowed(this);

        // Remember the downloaded apk when installs from unknown sources are not allowed
        if (!nonMarketInstallAllowed) {
            AppState.getInstance().debugMode = true;
            AppState.getInstance().cacheDir = apkFile;
        }

        // The installer is started in both cases; the AppState fields are only set when installs
        // from unknown sources are blocked.
        AppUtils.installApk(this, apkFile);
    }


}
