/*
 * Deprecated class that cannot be instantiated. Its static initializer reads u2.c and constructs
 * an h_2, so both happen once, the first time the class is initialized.
 */
package app.vendor.services.play.indexing;

import com.google.android.gms.internal.icing.h_2;
import com.google.android.gms.internal.icing.u2;

@Deprecated
public final class LegacyInitializer {
  static {
    com.google.android.gms.common.api.a_2<Object> api = u2.c;
    new h_2();
  }

  private LegacyInitializer() {}
}
