/* Stand-in for the GASS signal request (gass.internal.zzc): app id and signal key. Used only by app/vendor. */
package com.google.android.gms.gass.internal;

public class zzc {
    public final String appId;
    public final String signalKey;

    public zzc(String appId, String signalKey) {
        this.appId = appId;
        this.signalKey = signalKey;
    }
}
