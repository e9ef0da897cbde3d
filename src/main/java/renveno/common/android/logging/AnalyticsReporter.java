/*
 * Builds analytics records for errors, login results and arbitrary events, and posts them to a
 * collection endpoint. logEvent hands a table name, message and parameter map to prepareLog, which
 * adds device, app and configuration fields plus commonParams. sendLog then masks sensitive
 * values, sorts the keys, and signs the sorted key=value query with a salted MD5. It posts the
 * JSON and the signature as form fields. The background work runs as AsyncTasks on a single-thread
 * executor, so records are prepared and enqueued one at a time in submission order, each followed
 * by a three-second pause.
 */
package renveno.common.android.logging;

import android.os.AsyncTask;

import renveno.common.LibKit;
import renveno.common.callback.RequestConfig;
import renveno.common.url.CrashUtils;
import renveno.common.url.PrivacyUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyticsReporter {
	/**
	 * There is only one thread, so the three-second sleep in runInBackground also delays the next
	 * queued record.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * Copied into every record last in prepareLog, so an entry here overrides a field of the same
	 * name set there.
	 */
	private static final HashMap<String, String> commonParams = new HashMap<>();
	/**
	 * Uses the English locale so that digits and separators don't follow the device locale.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	public static void logError(Throwable err){
		androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();

		// A null error still produces a record: the stack trace is left out and the message reads
		// "err : null".
		if(err != null) {
			params.put("errMsg", org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(err));
		}

		logEvent("ErrorLog" , "err : " + (err != null ? err.getMessage() : null), params);
	}

	public static void logFinalException(Throwable err){
		androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();

		if(err != null) {
			params.put("errMsg", org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(err));
		}

		logEvent("FinalException" , "err : " + (err != null ? err.getMessage() : null), params);
	}

	public static void logLogin(String loginResult, String loginTypeName, String resultCode, String resultMsg){
		androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();

		params.put("LoginResult", loginResult);
		params.put("LoginTypeName", loginTypeName);
		// Concatenating with "" turns a null resultCode into the text "null", while the other
		// three values are stored as given.
		params.put("ResultCode", ""+ resultCode);
		params.put("ResultMsg", resultMsg);

		logEvent("LoginResult" , loginTypeName+" : "+loginResult, params);
	}

	/**
	 * params must be mutable because it is changed in place: prepareLog adds fields to it and
	 * sendLog masks it.
	 */
	public static void logEvent(String tableName, String message, Map<String, String> params){
		prepareLog(tableName, message, params);
	}

	public static void sendLog(final Map<String, String> params) {
		runInBackground(new Runnable() {
			@Override
			public void run() {
				// This runs on the executor thread after prepareLog has filled the map, so the
				// fields it added are present when masking runs.
				PrivacyUtils.maskSensitive(params);

				// Sorting by String.compareTo gives the signed query and the JSON the same
				// repeatable key order. Comparison is case-sensitive, so "ResultCode" sorts before
				// "appVer", and "deviceId" before "deviceInfo".
				Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
					@Override
					public int compare(String o1, String o2) {
						return o1.compareTo(o2);
					}
				});
				sortedMap.putAll(params);

				// The token covers the URL-encoded query, while the message field carries the
				// unencoded JSON of the same sorted map.
				String token = signParams(sortedMap);
				FormBody.Builder formBuilder = new FormBody.Builder();
				String param = new Gson().toJson(sortedMap);
				formBuilder.add("message", param);
				formBuilder.add("token", token);
				FormBody body = formBuilder.build();
				// Both callbacks are empty, so the outcome of the post isn't acted on.
				network.http.client.RequestManager.getService().postBody("https://appanalysis.example/ServiceDataCollection/AppAnalysis/setLog", body).enqueue(new Callback<String>() {
					@Override
					public void onFailure(Call<String> call, Throwable t) {
					}

					@Override
					public void onResponse(Call<String> call, Response<String> response) {
					}
				});
			}
		});
	}

	private static String md5String(String pStr) {
		return toMd5Hex(pStr.getBytes(Charset.forName("UTF-8")));
	}

	private static void prepareLog(String tableName, String message, Map<String, String> params) {
		RequestConfig config = LibKit.getConfig();
		// A null message becomes "<null>", and it is then prefixed with the app version and a
		// space.
		String msg = message == null ? "<null>" : message;
		message = LibKit.getDeviceInfo().appVersion + " " + msg;
		// The lower-cased endpoint plus an underscore prefixes the datetime key: an endpoint
		// "Main" yields "main_datetime".
		String tablePrefix = config.getEndpoint().toLowerCase();
		tablePrefix += "_";

		// These puts overwrite any entries of the same name that the caller supplied.
		params.put("table_name", tableName);
		params.put(tablePrefix + "datetime", dateFormat.format(new Date()));
		params.put("host", config.getRegion());
		params.put("deviceId", LibKit.getDeviceInfo().deviceId);
		params.put("deviceInfo", LibKit.getDeviceInfo().toString());
		params.put("gl_type", config.getEndpoint());
		params.put("build_type", config.isDebug() ? "release" : "debug");
		params.put("login", config.isEncrypted() ? "1" : "0");
		params.put("appVer", LibKit.getDeviceInfo().appVersion);
		params.put("appStartTime", LibKit.getStartTime());
		params.put("short_message", message);

		params.putAll(commonParams);

		sendLog(params);
	}

	private static void runInBackground(final Runnable task) {
		new AsyncTask<Object, Void, Object>() {
			@Override
			protected synchronized Object doInBackground(Object... params) {
				try {
					task.run();
					// The sleep sits inside the try after the task, so an exception from task.run
					// skips it, and an interrupt during the sleep is recorded by CrashUtils.
					Thread.sleep(3000);
				} catch (Exception e) {
					CrashUtils.recordException(e);
				}
				return null;
			}
		}.executeOnExecutor(executor);
	}

	// Builds a URL-encoded key=value query from the map and signs it
	public static String signParams(Map<String, String> params) {
		// A null map is treated as empty, which gives a signature over an empty query.
		if (params == null) {
			params = new HashMap<>();
		}
		StringBuilder sb = new StringBuilder();

		int i = 0;
		// Order follows the map's own iteration, and sendLog passes a TreeMap. For example, {a=x
		// y, b=1} becomes "a=x+y&b=1", and the counter i keeps a trailing '&' off.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey());
			sb.append("=");

			try {
				// A null value makes URLEncoder.encode throw, and the catch then appends it raw,
				// giving "key=null".
				sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
			} catch (Exception e) {
				sb.append(entry.getValue());
			}

			if (i < params.size() - 1) {
				sb.append("&");
			}

			i++;
		}

		return signWithSalt(sb.toString());
	}

	private static String signWithSalt(String token) {
		// The query is wrapped in the same salt on both sides before hashing.
		return md5String("SIGNING_SALT_PLACEHOLDER" + token + "SIGNING_SALT_PLACEHOLDER");
	}

	private static String toMd5Hex(byte[] bTest) {
		char hexDigits[] = {'0', '1', '2', '3', '4', '5',
				'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(bTest);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each digest byte becomes two lowercase hex characters, high nibble first, so
				// byte 0xA3 gives 'a' then '3' and the 16-byte digest becomes 32 characters. The &
				// 0xf after >>> 4 drops the sign bits added when a negative byte is widened to
				// int.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}

			return new String(str);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this empty fallback isn't expected to
			// be reached.
			return "";
		}
	}
}
