/* Stand-in for the ads SDK's protobuf base (obfuscated gl1): b_2 = message builder, j() = build. Used only by app/vendor. */
package com.google.android.gms.internal.ads;

public class gl1 {
    public abstract static class b_2<M> {
        public abstract M j();
    }
}
