/*
 * Keeps one static instance that owns the PageCache tracker (built as a MultiSdkTracker), a
 * TrackerDispatcher and a RemoteConfig, and hands them out through static getters. init must run
 * before getTracker, getDispatcher or initRemoteConfig, because each of them dereferences
 * instance. isFirebaseReady tests Firebase once and stores the outcome in a static field shared by
 * all callers.
 */
package analytics;

import android.content.Context;

import app.cache.PageCache;
import analytics.tracker.MultiSdkTracker;
import analytics.tracker.RemoteConfig;
import analytics.tracker.TrackerDispatcher;

import renveno.analytics.exception.FirebaseNotInitException;
import renveno.common.LibKit;
import renveno.common.url.CrashUtils;

import com.google.firebase.FirebaseApp;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class EventLogger {

	/**
	 * Tri-state: -1 means not checked yet, 1 means ready, 0 means not ready; once it is 0 or 1,
	 * FirebaseApp is not queried again.
	 */
	private static int firebaseStatus = -1;

	private PageCache tracker;
	private TrackerDispatcher dispatcher;
	private RemoteConfig remoteConfig;

	private static EventLogger instance;

	public static void init(Context context) {
		instance = new EventLogger();
		instance.tracker = new MultiSdkTracker(context);
		instance.dispatcher = new TrackerDispatcher();
	}

	public static TrackerDispatcher getDispatcher() {
		return instance.dispatcher;
	}

	public static void initRemoteConfig() {
		instance.remoteConfig = new RemoteConfig(LibKit.getContext());
	}

	// Checks whether Firebase is initialized; the result is cached.
	public static boolean isFirebaseReady() {

		if (firebaseStatus >= 0) {
			return firebaseStatus == 1 ? true : false;
		}

		try {
			FirebaseApp.getInstance();
			firebaseStatus = 1;
		} catch (IllegalStateException e) {
			// Because status 0 is cached, this report is recorded only on the first failed check.
			CrashUtils.recordException(new FirebaseNotInitException(ExceptionUtils.getStackTrace(e)));
			firebaseStatus = 0;
		}

		return firebaseStatus == 1 ? true : false;
	}

	public static PageCache getTracker() {
		return instance.tracker;
	}
}
