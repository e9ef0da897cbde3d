/*
 * Deprecated empty holder whose nested class, when constructed, creates a Bundle and discards it.
 */
package app.vendor.services.play.indexing;

import android.os.Bundle;

@Deprecated
public class LegacyBase {
  @Deprecated
  public static class LegacyBaseNested {

    public LegacyBaseNested() {
      new Bundle();
    }
  }
}
