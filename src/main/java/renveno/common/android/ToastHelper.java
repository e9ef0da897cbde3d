/*
 * Shows each non-empty string passed to onValue as a long, centred toast, after writing it to the
 * Android warning log. The toast is posted to a Handler on the main looper, so onValue can be
 * called from any thread and returns without waiting for the toast. Failures while posting and
 * failures while showing the toast both go to CrashUtils.recordException instead of propagating.
 */
package renveno.common.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import renveno.common.callback.StringCallback;
import renveno.common.url.CrashUtils;

import org.apache.commons.lang3.StringUtils;

public class ToastHelper implements StringCallback {

	private Context context;

	public ToastHelper(Context context) {
		this.context = context;
	}

	@Override
	public void onValue(final String value) {
		try {
			Log.w(">> toast", value);

			// When StringUtils.isEmpty(value) holds, the value is still logged but no toast is shown.
			if (StringUtils.isEmpty(value)) return;

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						Toast toast = Toast.makeText(context, value, Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.setDuration(Toast.LENGTH_LONG);
						toast.show();
					} catch (Throwable ex) {
						CrashUtils.recordException(ex);
					}
				}
			});
		} catch (Exception ex) {
			CrashUtils.recordException(ex);
		}
	}
}
