/* Stand-in for an app-indexing internal class (obfuscated internal.icing.h_2) that app/vendor only constructs to load it. */
package com.google.android.gms.internal.icing;

public final class h_2 {
}
