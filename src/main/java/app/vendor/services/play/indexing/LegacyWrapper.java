/*
 * Deprecated subclass that adds nothing. Constructing LegacyWrapperNested runs LegacyBaseNested's
 * constructor, which creates a throwaway Bundle.
 */
package app.vendor.services.play.indexing;

@Deprecated
public final class LegacyWrapper extends LegacyBase {
  @Deprecated
  public static final class LegacyWrapperNested extends LegacyBaseNested {}
}
