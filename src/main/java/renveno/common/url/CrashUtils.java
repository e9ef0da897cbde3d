/*
 * Sets up crash handling and logging, and forwards messages, exceptions and events to Firebase
 * Crashlytics and the app's analytics reporter. initCrashReporting installs the crash-screen
 * handler and enables Crashlytics with the device id as user id. It plants AppLogger trees only
 * when none exist. The other methods read LibKit state and configuration when called.
 */
package renveno.common.url;

import android.content.Context;
import android.util.Log;

import renveno.common.LibKit;
import renveno.common.android.logging.AnalyticsReporter;
import renveno.common.android.logging.CallerTagTree;
import renveno.common.android.logging.CrashlyticsTree;
import renveno.common.callback.RequestConfig;
import renveno.common.internal.crash.DefaultCrashActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.core.AppLogger;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class CrashUtils {

    public static void initCrashReporting(Context context) {
        RequestConfig config = LibKit.getConfig();
        Class crashActivity = config.getCrashActivity();
        // The configured crash activity is used when set, otherwise the library's
        // DefaultCrashActivity. The configured login activity is the one restarted after a crash.
        if (crashActivity == null) {
            crashActivity = DefaultCrashActivity.class;
        }
        CaocConfig.Builder.create()
                .backgroundMode(1)
                .trackActivities(true)
                .restartActivity(config.getLoginActivity())
                .errorActivity(crashActivity)
                .apply();

        CustomActivityOnCrash.install(context);

        // A Crashlytics setup failure is logged and does not stop initialization.
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
            FirebaseCrashlytics.getInstance().setUserId(LibKit.getDeviceInfo().deviceId);
        } catch (Exception e) {
            AnalyticsReporter.logError(e);
        }

        // logging tree
        if(AppLogger.treeCount() == 0) {
            AppLogger.plant(CrashlyticsTree.getInstance());
            if(LibKit.isDebugCheckEnabled()) {
                AppLogger.plant(CallerTagTree.getInstance());
            }
        }
    }

    public static void markFatalError(Throwable throwable) {
        LibKit.getTracker().onValue(-10);
    }

    /**
     * Log warning into log cat
     */
    public static void logWarning(String message) {
        if(!LibKit.isDebugBuild()) {
            Log.w("BG-Warning", message);
        }
    }

    public static void logMessage(String message) {
        // A null message becomes "<null>" and an empty one "<empty>", so the Crashlytics log still
        // shows an entry.
        if(StringUtils.isEmpty(message)) {
            if(message == null) {
                message = "<null>";
            } else {
                message = "<empty>";
            }
        }

        try {
            FirebaseCrashlytics.getInstance().log(message);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    public static String readLogcat() {
        try {
            // "logcat -d" dumps the current log buffer and exits, so reading ends at the end of
            // the stream; each line is rejoined with "\n". An IOException gives null.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));

            StringBuilder log = new StringBuilder();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                log.append(line).append("\n");
            }
            return log.toString();
        } catch (IOException e) {
            // ignore
        }

        return null;
    }


    public static void trackEvent(String category, String action, Map<String, String> params) {
        AnalyticsReporter.logEvent(category, action, params);
    }

    @Deprecated
    public static void recordException(Throwable e) {
        // With debug checks enabled, the trace is also written as a warning and sent to LibKit
        // statistics with the logcat dump appended; a null dump is appended as the text "null".
        // The exception goes to Crashlytics in every case, and its stack trace is printed if that
        // call throws.
        if(LibKit.isDebugCheckEnabled()) { // only write logs with debug check enabled
            // print log to logcat
            String trace = org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(e);
            CrashUtils.logWarning(trace);

            // append logcat output and record it
            StringBuilder builder = new StringBuilder();
            builder.append(trace).append("\n").append(CrashUtils.readLogcat());

            trace = builder.toString();
            LibKit.getStatistics().onMessage(trace);
        }

        try {
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ex) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static void logLegacyMessage(String message) {
        AppLogger.error(message);
    }
}
