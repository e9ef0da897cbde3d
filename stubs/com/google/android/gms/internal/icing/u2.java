/* Stand-in for the app-indexing internals (obfuscated internal.icing.u2): c = the app-indexing API handle. Used only by app/vendor. */
package com.google.android.gms.internal.icing;

import com.google.android.gms.common.api.a_2;

public final class u2 {
    public static final a_2<Object> c = new a_2<>("AppIndex.API");
}
