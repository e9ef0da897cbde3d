/*
 * Fetches Firebase Remote Config when Firebase is available and activates the fetched values on
 * success. After the fetch completes, it posts a RemoteConfigLoadedEvent on EventBus. If
 * EventLogger.isFirebaseReady returns false, the constructor returns early: config stays null, no
 * fetch starts and no event is ever posted.
 */
package analytics.tracker;

import android.content.Context;
import android.util.Log;

import analytics.EventLogger;
import analytics.event.RemoteConfigLoadedEvent;

import renveno.common.LibKit;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class RemoteConfig {

	private static final String TAG = "c";
	private FirebaseRemoteConfig config;

	public RemoteConfig(Context ctx) {
		if (!EventLogger.isFirebaseReady()) return;

		HashMap<String, Object> defaultSettings = new HashMap<>();

		config = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
		// Developer mode follows the library's debug flag.
		configSettings.setDeveloperModeEnabled(LibKit.getConfig().isDebug());
		config.setConfigSettings(configSettings.build());

		// 3600 * 24 = 86400 seconds, one day. fetch reuses cached values younger than this rather
		// than going to the network.
		long cacheExpiration = 3600 * 24;
		config.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.isSuccessful()) {
					Log.i(TAG, "load remote config success");
					// Fetched values are not visible to reads until activated.
					config.activateFetched();
				} else {
					if (task.getException() != null) {
						Log.e(TAG, "load remote config fail", task.getException());
					}
				}
				// The loaded event is posted on both success and failure. Its flag is the same
				// task.isSuccessful() result that chose the branch above.
				onConfigLoaded();
				EventBus.getDefault().post(new RemoteConfigLoadedEvent(task.isSuccessful()));
			}
		});
	}

	/**
	 * Runs on every completed fetch, before the event is posted. It currently has no body.
	 */
	private void onConfigLoaded() {

	}
}
