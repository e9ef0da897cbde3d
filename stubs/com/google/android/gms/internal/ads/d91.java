/* Stand-in for the ads SDK's stack-trace helper (obfuscated d91): a = the throwable's stack trace as text. Used only by app/vendor. */
package com.google.android.gms.internal.ads;

import java.io.PrintWriter;
import java.io.StringWriter;

public class d91 {
    public static String a(Throwable t) {
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
