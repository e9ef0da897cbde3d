/* Stand-in for the ads SDK's signal proto (zzbs.zza): a flags field; r() = newBuilder, builder j(long) = set flags, j() = build.
   Used only by app/vendor. */
package com.google.android.gms.internal.ads;

public final class zzbs {
    public static final class zza {
        private long flags;

        public long getFlags() {
            return flags;
        }

        public static a_2 r() {
            return new a_2();
        }

        public static final class a_2 extends gl1.b_2<zza> {
            private final zza message = new zza();

            public a_2 j(long flags) {
                message.flags = flags;
                return this;
            }

            @Override
            public zza j() {
                return message;
            }
        }
    }
}
