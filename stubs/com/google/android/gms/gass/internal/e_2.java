/* Stand-in for the GASS service interface (obfuscated gass.internal.e_2). Used only by app/vendor. */
package com.google.android.gms.gass.internal;

import com.google.android.gms.internal.ads.zzbs;

public interface e_2 {
    /** The signal for an app id and key, as a builder. */
    zzbs.zza.a_2 a(zzc request);

    /** The signal program for a request. */
    zzo a(zzm request);
}
