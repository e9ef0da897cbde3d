/* Stand-in for the GASS program request (gass.internal.zzm): version, app id, signal key and uri. Used only by app/vendor. */
package com.google.android.gms.gass.internal;

public class zzm {
    public final int version;
    public final String appId;
    public final String signalKey;
    public final String uri;

    public zzm(int version, String appId, String signalKey, String uri) {
        this.version = version;
        this.appId = appId;
        this.signalKey = signalKey;
        this.uri = uri;
    }
}
