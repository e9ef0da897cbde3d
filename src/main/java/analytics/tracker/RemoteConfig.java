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
		// Without Firebase, config stays null and no fetch starts.
		if (!EventLogger.isFirebaseReady()) return;

		HashMap<String, Object> defaultSettings = new HashMap<>();

		config = FirebaseRemoteConfig.g();
		FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
		configSettings.a(LibKit.getConfig().isDebug());
		config.a(configSettings.a());

		// 3600 * 24 = 86,400 seconds, so a cached config less than a day old is reused instead of
		// fetched again.
		long cacheExpiration = 3600 * 24;
		config.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				if (task.e()) {
					Log.i(TAG, "load remote config success");
					config.b();
				} else {
					if (task.a() != null) {
						Log.e(TAG, "load remote config fail", task.a());
					}
				}
				// The loaded event is posted on both success and failure. Its flag is the same
				// task.e() result that chose the branch above.
				onConfigLoaded();
				EventBus.b().a(new RemoteConfigLoadedEvent(task.e()));
			}
		});
	}

	private void onConfigLoaded() {

	}
}
