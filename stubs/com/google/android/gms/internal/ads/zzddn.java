/* Stand-in for the ads SDK's ad-event proto (zzddn): package, event type and impression; l() = newBuilder, b() = toByteArray.
   Used only by app/vendor. */
package com.google.android.gms.internal.ads;

import java.nio.charset.StandardCharsets;

public class zzddn {
    public enum zza { BLOCKED_IMPRESSION }

    private String packageName;
    private zza type;
    private zzddh impression;

    public static a_2 l() {
        return new a_2();
    }

    public byte[] b() {
        return (packageName + "|" + type + "|" + (impression == null ? "" : impression.adId + "|" + impression.reason))
                .getBytes(StandardCharsets.UTF_8);
    }

    public static class a_2 extends gl1.b_2<zzddn> {
        private final zzddn message = new zzddn();

        public a_2 a(String packageName) { message.packageName = packageName; return this; }
        public a_2 a(zza type) { message.type = type; return this; }
        public a_2 a(zzddh.a_2 impression) { message.impression = impression.j(); return this; }

        @Override
        public zzddn j() {
            return message;
        }
    }
}
