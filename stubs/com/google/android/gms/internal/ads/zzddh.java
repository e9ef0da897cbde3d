/* Stand-in for the ads SDK's blocked-impression proto (zzddh): ad id and reason; l() = newBuilder. Used only by app/vendor. */
package com.google.android.gms.internal.ads;

public class zzddh {
    public enum zza { BLOCKED_REASON_BACKGROUND }

    String adId;
    zza reason;

    public static a_2 l() {
        return new a_2();
    }

    public static class a_2 extends gl1.b_2<zzddh> {
        private final zzddh message = new zzddh();

        public a_2 a(String adId) { message.adId = adId; return this; }
        public a_2 a(zza reason) { message.reason = reason; return this; }

        @Override
        public zzddh j() {
            return message;
        }
    }
}
