/*
 * Reports connectivity for the app: the active NetworkInfo, a coarse network-type label, and a
 * User-Agent string built from app config, device and locale. getActiveNetworkInfo is the single
 * route to ConnectivityManager. It returns null instead of throwing when the network-state
 * permission is missing, and getNetworkType then reports "NONE".
 */
package renveno.common.url;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import renveno.common.LibKit;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class NetworkUtils {

    /**
     * Null is returned for a null context, a missing ACCESS_NETWORK_STATE permission or a missing
     * service, and also when the device has no active network.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context != null) {
            if (AppUtils.hasPermissions(context, "android.permission.ACCESS_NETWORK_STATE")) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context.getApplicationContext()
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    return connectivityManager.getActiveNetworkInfo();
                }
            }
        }
        return null;
    }

    /**
     * Obtain current network connection status: Wi-Fi, 2G, 3G, 4G, unknown or none.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile connections are grouped by subtype; for example, subtype LTE gives "4G"
                // and HSPA gives "3G".
                switch (netInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS: //1
                    case TelephonyManager.NETWORK_TYPE_EDGE: //2
                    case TelephonyManager.NETWORK_TYPE_CDMA: //4
                    case TelephonyManager.NETWORK_TYPE_1xRTT: //7
                    case TelephonyManager.NETWORK_TYPE_IDEN: //11
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS: //3
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: //5
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //6
                    case TelephonyManager.NETWORK_TYPE_HSDPA: //8
                    case TelephonyManager.NETWORK_TYPE_HSUPA: //9
                    case TelephonyManager.NETWORK_TYPE_HSPA: //10
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: //12
                    case TelephonyManager.NETWORK_TYPE_EHRPD: //14
                    case TelephonyManager.NETWORK_TYPE_HSPAP: //15
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE: //13
                        return "4G";
                    // Mobile subtypes not listed above return "UNKNOWN".
                    default:
                        return "UNKNOWN";
                }
            } else {
                // A connection through something other than Wi-Fi or mobile, such as Ethernet,
                // gives "UNKNOWN"; only a null NetworkInfo gives "NONE".
                return "UNKNOWN";
            }
        }
        return "NONE";
    }

    public static String getCurrentNetworkType() {
        return getNetworkType(LibKit.getContext());
    }

    public static String getUserAgent() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "UNKNOWN";
        }

        String deviceHash = LibKit.getDeviceInfo().deviceId;
        if (TextUtils.isEmpty(deviceHash)) {
            deviceHash = "UNKNOWN";
        }
        // The format is endpoint/versionName(model;Android;deviceId;locale). For example, endpoint
        // "shop", version "2.1", model "Pixel 5", id "abc" and locale "en_GB" give "shop/2.1(Pixel
        // 5;Android;abc;en_GB)".
        String ua = new StringBuffer(LibKit.getConfig().getEndpoint()).append("/")
                .append(AppUtils.getVersionName(LibKit.getContext()))
                .append('(')
                .append(model)
                .append(";Android;")
                .append(deviceHash)
                .append(';')
                .append(AppUtils.getLocaleTag())
                .append(')')
                .toString();
        if(!StringUtils.isAsciiPrintable((CharSequence) ua)) {
            ua = StringEscapeUtils.escapeJava(ua);
        }
        return ua;
    }
}
