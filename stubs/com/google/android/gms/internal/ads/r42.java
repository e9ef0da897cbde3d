/* Stand-in for the ads SDK's Clearcut event builder (obfuscated r42): b = set event code, a = log. Used only by app/vendor. */
package com.google.android.gms.internal.ads;

public class r42 {
    private final n42 logger;
    private final byte[] event;
    private int code;

    r42(n42 logger, byte[] event) {
        this.logger = logger;
        this.event = event;
    }

    public r42 b(int code) {
        this.code = code;
        return this;
    }

    public void a() {
        n42.LOGGED.add(new Object[]{logger.logSource, code, event});
    }
}
