/* Stand-in for the ads SDK's Clearcut logger (obfuscated com.google.android.gms.internal.ads.n42), used only by app/vendor:
   keeps every event logged in this process in memory instead of uploading it. */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class n42 {
    /** Events logged by every logger: log source, event code and the event bytes. */
    public static final List<Object[]> LOGGED = Collections.synchronizedList(new ArrayList<>());

    final String logSource;

    public n42(Context context, String logSource, String account) {
        this.logSource = logSource;
    }

    /** Starts an event carrying the given bytes. */
    public r42 a(byte[] event) {
        return new r42(this, event);
    }
}
