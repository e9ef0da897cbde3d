/*
 * Holds one version-check answer, mapped by Gson from the JSON keys version, version_tips and
 * version_type, where version_type is a string code.
 */
package com.zenvitor.app.module.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionModel implements Serializable {

    /**
     * These string codes are separate from the int type that UpdateVersionDialog receives, which
     * comes from UpdateDialogHelper.
     */
    public static final String TYPE_NORMAL = "1"; //普通更新

    public static final String YTPE_COMPULSORY = "2"; //强制更新

    @SerializedName("version")
    private String version;

    @SerializedName("version_tips")
    private String versionTips;

    @SerializedName("version_type")
    private String versionType;

    public AppVersionModel(String version, String versionTips, String versionType) {
        this.version = version;
        this.versionTips = versionTips;
        this.versionType = versionType;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionTips() {
        return versionTips;
    }

    public String getVersionType() {
        return versionType;
    }

    /**
     * Calling equals on the constant means a null type yields false, so a missing version_type
     * counts as a normal update.
     */
    public boolean isCompulsory() {
        return YTPE_COMPULSORY.equals(versionType);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionTips(String versionTips) {
        this.versionTips = versionTips;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
