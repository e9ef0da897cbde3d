/*
 * Process-wide singleton that gathers device and app details into one DeviceInfo, owns the single
 * SocketClient and passes the event handler on to it. The constructor reads from LibKit, so LibKit
 * must be ready before the first getInstance call. The constructor also registers for session
 * changes; when either push id key changes, the ids are read again and resent over the socket if
 * one exists. connect builds the client lazily from the session's host and port settings.
 */
package app.devconnect;

import android.content.Context;
import android.content.SharedPreferences;

import renveno.common.LibKit;
import renveno.devopsconnect.model.DeviceInfo;

import logging.core.AppLogger;

import java.util.Locale;

public class DevConnectManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Session settings that name the dev-connect server; the fields below are their defaults.
     */
    public static final String HOST_KEY = "dev.connect.host";
    public static final String PORT_KEY = "dev.connect.port";
    private String baseUrl = "http://172.16.4.113";
    private String port = "3000";
    /**
     * Kept here so that a handler set before connect is handed to the client when the client is
     * built.
     */
    private ActionEventHandler eventHandler;

    private DeviceInfo deviceInfo;

    private SocketClient client;

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes the instance get created once, even across threads.
     */
    private static class SingletonHolder {
        private static final DevConnectManager INSTANCE = new DevConnectManager();
    }

    public static DevConnectManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Generate DeviceInfo from LibKit.
     */
    private DevConnectManager() {
        Context context = LibKit.getContext();
        deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(LibKit.getDeviceInfo().deviceId);
        deviceInfo.setApp(LibKit.getConfig().getAppName());

        // If the package lookup throws, the error is logged and the language and build type fields
        // stay unset; the push ids are still read below.
        try {
            deviceInfo.setAppVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            deviceInfo.setSystemLang(Locale.getDefault().getLanguage());
            deviceInfo.setAppLang(LibKit.getConfig().getLanguage());

            if (LibKit.getConfig().isDebug()) {
                deviceInfo.setBuildType("release");
            } else if (LibKit.getConfig().isDebug()) {
                deviceInfo.setBuildType("debug");
            } else {
                deviceInfo.setBuildType("pre");
            }

        } catch (Exception e) {
            AppLogger.logError(e);
        }

        refreshIds();
        LibKit.getSession().registerListener(this);
    }

    private void refreshIds() {
        deviceInfo.setOnesignalPlayId(LibKit.getSession().getString("onesignal_play_id"));
        deviceInfo.setFcmId(LibKit.getSession().getString("fcm_id"));
        AppLogger.log(deviceInfo.toString());
    }

    public void connect() {
        if (client == null) {
            this.client = new SocketClient(deviceInfo);
            // Host and port are read from the session only when the client is first built; later
            // changes to those settings do not reach an existing client.
            client.setServer(LibKit.getSession().getString(HOST_KEY, baseUrl), LibKit.getSession().getString(PORT_KEY, port));
            client.setEventHandler(eventHandler);
        }
        client.connect();
    }

    public void setEventHandler(ActionEventHandler handler) {
        this.eventHandler = handler;
        if (client != null) {
            client.setEventHandler(handler);
        }
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void resendClientInfo() {
        // Before the first connect there is no client, so this does nothing.
        if (client != null) {
            client.sendClientInfo();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("onesignal_play_id".equals(key) || "fcm_id".equals(key)) {
            AppLogger.log("onesignal playid update ");
            refreshIds();
            resendClientInfo();
        }
    }
}
