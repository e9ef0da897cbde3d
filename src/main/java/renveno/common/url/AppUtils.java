/*
 * Static helpers for app and device facts: a cached device id, package version, install and
 * permission checks, the clipboard, APK install, a locale tag and system properties. Most work
 * through a passed Context or LibKit.getContext(), and several report failure through a default
 * return value rather than an exception. getDeviceId keeps its result in a static field for the
 * life of the process.
 */
package renveno.common.url;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import renveno.common.LibKit;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {
    private static String deviceId;

    /**
     * After the first call, the cached id is returned. Otherwise the trimmed ANDROID_ID is used.
     * When that is empty, the method falls back to a random UUID kept in private shared
     * preferences, so the fallback id stays the same across launches; apply writes it in the
     * background.
     */
    public static String getDeviceId(Context context) {
        if (deviceId != null) return deviceId;

        deviceId = StringUtils.trim(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        if(StringUtils.isEmpty(deviceId)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            deviceId = sharedPreferences.getString("PREF_UNIQUE_ID", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("PREF_UNIQUE_ID", deviceId);
                editor.apply();
            }
        }
        return deviceId;
    }

    /**
     * Get app's version code from the package manager.
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails, after recording the exception.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        return versionCode;
    }

    /**
     * Get app's version name from the package manager.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            CrashUtils.recordException(e);
        }
        return versionName;
    }

    /**
     * Check if user setting allow non-market app installation.
     */
    public static boolean isNonMarketInstallAllowed(Context context) {
        try {
            // A value of 1 means allowed; any other value, or a missing setting, gives false.
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false; // can't find settings
        }
    }

    @SuppressLint("NewApi")
    public static boolean copyToClipboard(String text) {
        try {
            // Below API 11 only the legacy text clipboard exists; later versions set a plain-text
            // ClipData labelled with the configured endpoint. The method returns true even when
            // the clipboard service is null, and false only when something throws.
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clipboard = (ClipboardManager) LibKit.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setText(text);
                }
            } else {
                android.content.ClipboardManager clipboard =
                        (android.content.ClipboardManager) LibKit.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(LibKit.getConfig().getEndpoint(), text);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                // 0 is PackageManager.PERMISSION_GRANTED, and the loop stops at the first
                // permission not granted. A null context, a null permission array or an empty
                // array gives true.
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // Sets mode 644 on the file so other apps can read it; the process is started but not
            // waited for.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder process = new ProcessBuilder(command);
            process.start();
        } catch (IOException e) {
            CrashUtils.recordException(e);
        }
        // From Android N, passing a file URI to another app throws, so the file goes through a
        // FileProvider whose authority is the configured API key plus ".fileProvider", and read
        // access is granted on the intent. Older versions pass a file URI and start a new task.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    LibKit.getConfig().getApiKey() + ".fileProvider",
                    file
            );
            intent.setDataAndType(
                    contentUri,
                    "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // run the intent
        context.startActivity(intent);
    }

    /**
     * Get current device locale, format language_COUNTRY
     * @return String language_COUNTRY
     */
    public static String getLocaleTag() {
        Context context = LibKit.getContext();
        Locale loc;

        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            loc = config.getLocales().get(0);
        } else {
            loc = config.locale;
        }

        // Builds language_COUNTRY: language en with country GB gives "en_GB", and a locale with no
        // country gives just the language, such as "fr". "en_GB" is returned only when the
        // language is null.
        String lang = loc.getLanguage();
        if (loc.getLanguage() != null) {
            StringBuffer sb = new StringBuffer(lang.toLowerCase(loc));
            String country = loc.getCountry();
            if (!TextUtils.isEmpty(country)) {
                sb.append("_");
                sb.append(country.toUpperCase(loc));
            }
            return sb.toString();
        }
        return "en_GB";
    }

    public static String getSystemProperty(String key){
        // Calls android.os.SystemProperties.get(String) through reflection. The result passes
        // through String.valueOf, so null is returned only when reflection fails.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        try {
            Class SystemProperties = cl .loadClass("android.os.SystemProperties");
            Method method = SystemProperties.getDeclaredMethod("get", new Class[] { String.class });
            return String.valueOf(method.invoke(SystemProperties, key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
