/*
 * Serializable snapshot describing a device and its app install. Device name, OS version and SDK
 * are filled from android.os.Build when the object is created, while ids, app, versions, languages
 * and build type stay null until set. Every field has a getter and setter except sdk, which has
 * neither, so it keeps its construction value.
 */
package renveno.devopsconnect.model;

import android.os.Build;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
    /**
     * Joins Build.BRAND and Build.MODEL with one space, so brand "Acme" and model "X1" give "Acme
     * X1"; setDeviceName can replace it.
     */
    private String deviceName = Build.BRAND + " " + Build.MODEL;
    private String deviceId;
    private String app;
    private String onesignalPlayId;
    private String fcmId;
    private String appVersion;
    /**
     * Prefixes the user-visible release string from Build.VERSION.RELEASE with "Android ".
     */
    private String osVersion = "Android " + Build.VERSION.RELEASE;
    private String systemLang;
    private String appLang;
    private String buildType;
    /**
     * Build.VERSION.SDK is the API level as a String; it is read once at construction and never
     * changed afterwards.
     */
    private String sdk = Build.VERSION.SDK;

    public String getApp() {
        return app;
    }

    public String getAppLang() {
        return appLang;
    }

    public String getBuildType() {
        return buildType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getFcmId() {
        return fcmId;
    }

    public String getOnesignalPlayId() {
        return onesignalPlayId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSystemLang() {
        return systemLang;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppLang(String lang) {
        this.appLang = lang;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public void setOnesignalPlayId(String onesignalPlayId) {
        this.onesignalPlayId = onesignalPlayId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSystemLang(String systemLang) {
        this.systemLang = systemLang;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // Labels appVersion as buildNumber and omits appLang, buildType and sdk.
        return "DeviceInfo{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", app='" + app + '\'' +
                ", onesignalPlayId='" + onesignalPlayId + '\'' +
                ", fcmId='" + fcmId + '\'' +
                ", buildNumber='" + appVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", systemLang='" + systemLang + '\'' +
                '}';
    }
}
