/*
 * Holds int resource-id constants for the common sign-in button and icon images, one constant per
 * named variant. They are static final fields with literal values, so they are inlined into every
 * class that reads them. A changed value therefore takes effect only where those readers are
 * recompiled.
 */
package app.vendor.services.play.res;

public final class CommonIconResources {
  public static final int common_full_open_on_phone = 2131230932;
  public static final int common_google_signin_btn_icon_dark = 2131230933;
  public static final int common_google_signin_btn_icon_dark_focused = 2131230934;
  public static final int common_google_signin_btn_icon_dark_normal = 2131230935;
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230936;
  public static final int common_google_signin_btn_icon_disabled = 2131230937;
  public static final int common_google_signin_btn_icon_light = 2131230938;
  public static final int common_google_signin_btn_icon_light_focused = 2131230939;
  public static final int common_google_signin_btn_icon_light_normal = 2131230940;
  public static final int common_google_signin_btn_icon_light_normal_background = 2131230941;
  public static final int common_google_signin_btn_text_dark = 2131230942;
  public static final int common_google_signin_btn_text_dark_focused = 2131230943;
  public static final int common_google_signin_btn_text_dark_normal = 2131230944;
  public static final int common_google_signin_btn_text_dark_normal_background = 2131230945;
  public static final int common_google_signin_btn_text_disabled = 2131230946;
  public static final int common_google_signin_btn_text_light = 2131230947;
  public static final int common_google_signin_btn_text_light_focused = 2131230948;
  public static final int common_google_signin_btn_text_light_normal = 2131230949;
  public static final int common_google_signin_btn_text_light_normal_background = 2131230950;
  /**
   * The values above run consecutively from 2131230932 to 2131230950, and these two follow after a
   * gap, so no constant here can be computed as an offset from another.
   */
  public static final int googleg_disabled_color_18 = 2131230968;
  public static final int googleg_standard_color_18 = 2131230969;
}
