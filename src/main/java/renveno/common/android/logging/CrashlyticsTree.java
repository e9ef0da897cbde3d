/*
 * A Timber tree that drops verbose and debug entries. For every other entry it echoes the message
 * to the Android log and forwards text and exceptions to Firebase Crashlytics. A message goes to
 * the Crashlytics log only when some text comes before the throwable's own toString. A throwable,
 * when present, is recorded separately as a non-fatal exception.
 */
package renveno.common.android.logging;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import renveno.common.url.CrashUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

import java.util.HashMap;

public class CrashlyticsTree extends Timber.Tree {

	protected CrashlyticsTree() {
	}

	public static CrashlyticsTree getInstance() {
		return CrashlyticsTree.InstanceHolder.instance;
	}

	@SuppressLint("LogNotTimber")
	@Override
	protected void log(int priority, String tag, String message, Throwable t) {
		if (priority == Log.VERBOSE || priority == Log.DEBUG) {
			return;
		}

		if (!TextUtils.isEmpty(message)) {
			try {
				String formattedMessage = message;
				// Example: a message starting "java.io.IOException: x" with that exception leaves
				// no caller text, so only recordException below reports it.
				if (t != null && message.startsWith(t.toString())) {
					formattedMessage = "";
				}

				String dropStackTracePart = formattedMessage;
				if (t != null && message.contains(t.toString())) {
					// Keeps the text before the exception: "Upload failed\njava.io.IOException..."
					// leaves "Upload failed\n", which is non-empty, so the whole message is sent.
					dropStackTracePart = message.substring(0, message.indexOf(t.toString()));
				}

				// Only forward messages that carry text besides the exception itself
				if (!TextUtils.isEmpty(dropStackTracePart)) {
					FirebaseCrashlytics.getInstance().log(message);
				}

				Log.println(priority, tag, message);
			} catch (Exception ex) {
				// Errors while logging are reported as an event rather than thrown out of the
				// tree.
				CrashUtils.trackEvent("Crashlytics_Log_error", ex.getMessage(), new HashMap());
			}
		}

		if (t != null) {
			try {
				FirebaseCrashlytics.getInstance().recordException(t);
			} catch (Exception ex) {
				Log.e("CrashReportingTree", "", ex);
			}
		}
	}

	private static class InstanceHolder {
		private static final CrashlyticsTree instance = new CrashlyticsTree();
	}
}
