/*
 * Maps descriptive names to distinct int identifiers, one public static final field each, so
 * callers can refer to a value by name instead of by number. In declaration order the values only
 * rise, so alphabetical name order matches numeric order, and gaps between runs leave numbers that
 * no field here uses. Every field except message is a compile-time constant, which javac copies
 * into any class that reads it, so a changed value reaches that class only after it is recompiled.
 * message is instead set once by the static initializer when the class is first initialized.
 */
package com.zenvitor.app.framework;

/**
 * Declared final so it cannot be subclassed, and every field is static and final, so each name
 * holds one value for the life of the loaded class.
 */
public final class StringResourceIds {
   /**
    * The abc_ constants fill the unbroken run 2131755008 to 2131755046: thirty-nine values for
    * thirty-nine fields, each one above the last.
    */
   public static final int abc_action_bar_home_description = 2131755008;
   public static final int abc_action_bar_up_description = 2131755009;
   public static final int abc_action_menu_overflow_description = 2131755010;
   public static final int abc_action_mode_done = 2131755011;
   public static final int abc_activity_chooser_view_see_all = 2131755012;
   public static final int abc_activitychooserview_choose_application = 2131755013;
   public static final int abc_capital_off = 2131755014;
   public static final int abc_capital_on = 2131755015;
   public static final int abc_font_family_body_1_material = 2131755016;
   public static final int abc_font_family_body_2_material = 2131755017;
   public static final int abc_font_family_button_material = 2131755018;
   public static final int abc_font_family_caption_material = 2131755019;
   public static final int abc_font_family_display_1_material = 2131755020;
   public static final int abc_font_family_display_2_material = 2131755021;
   public static final int abc_font_family_display_3_material = 2131755022;
   public static final int abc_font_family_display_4_material = 2131755023;
   public static final int abc_font_family_headline_material = 2131755024;
   public static final int abc_font_family_menu_material = 2131755025;
   public static final int abc_font_family_subhead_material = 2131755026;
   public static final int abc_font_family_title_material = 2131755027;
   public static final int abc_menu_alt_shortcut_label = 2131755028;
   public static final int abc_menu_ctrl_shortcut_label = 2131755029;
   public static final int abc_menu_delete_shortcut_label = 2131755030;
   public static final int abc_menu_enter_shortcut_label = 2131755031;
   public static final int abc_menu_function_shortcut_label = 2131755032;
   public static final int abc_menu_meta_shortcut_label = 2131755033;
   public static final int abc_menu_shift_shortcut_label = 2131755034;
   public static final int abc_menu_space_shortcut_label = 2131755035;
   public static final int abc_menu_sym_shortcut_label = 2131755036;
   public static final int abc_prepend_shortcut_label = 2131755037;
   public static final int abc_search_hint = 2131755038;
   public static final int abc_searchview_description_clear = 2131755039;
   public static final int abc_searchview_description_query = 2131755040;
   public static final int abc_searchview_description_search = 2131755041;
   public static final int abc_searchview_description_submit = 2131755042;
   public static final int abc_searchview_description_voice = 2131755043;
   public static final int abc_shareactionprovider_share_with = 2131755044;
   public static final int abc_shareactionprovider_share_with_application = 2131755045;
   public static final int abc_toolbar_collapse_description = 2131755046;
   /**
    * Here the values jump from 2131755046 to 2131755119, so the numbers in between have no name in
    * this class; a new field must not reuse a value already taken, or two names would stand for
    * the same number.
    */
   public static final int add = 2131755119;
   public static final int album_view = 2131755138;
   public static final int app_name = 2131755147;
   public static final int appbar_scrolling_view_behavior = 2131755148;
   public static final int bottom_sheet_behavior = 2131755162;
   /**
    * The four brvah_ values run from 2131755165 to 2131755168 with no gaps.
    */
   public static final int brvah_app_name = 2131755165;
   public static final int brvah_load_end = 2131755166;
   public static final int brvah_load_failed = 2131755167;
   public static final int brvah_loading = 2131755168;
   public static final int character_counter_content_description = 2131755202;
   public static final int character_counter_pattern = 2131755203;
   public static final int confirm = 2131755259;
   /**
    * The cpb_ and crop__ values sit close together: 2131755287 and 2131755288, then 2131755290 to
    * 2131755294, skipping 2131755289.
    */
   public static final int cpb_default_rotation_speed = 2131755287;
   public static final int cpb_default_sweep_speed = 2131755288;
   public static final int crop__cancel = 2131755290;
   public static final int crop__done = 2131755291;
   public static final int crop__pick_error = 2131755292;
   public static final int crop__saving = 2131755293;
   public static final int crop__wait = 2131755294;
   public static final int default_progressbar = 2131755300;
   public static final int error_null_cursor = 2131755357;
   public static final int fab_transformation_scrim_behavior = 2131755360;
   public static final int fab_transformation_sheet_behavior = 2131755361;
   public static final int grant_permission = 2131755391;
   public static final int hide_bottom_view_on_scroll_behavior = 2131755397;
   public static final int image_view = 2131755416;
   public static final int limit_exceeded = 2131755432;
   /**
    * Unlike its neighbours, message has no initializer here, so as a blank final it must be
    * assigned exactly once, which the static block does. Because that value is not a constant
    * expression, javac does not copy it into callers, and it cannot serve as a switch case label.
    */
   public static final int message;
   /**
    * The msg_ values, 2131755450 to 2131755453, come right after message's 2131755447, so the
    * rising order still holds even though message is assigned elsewhere.
    */
   public static final int msg_compress_failed = 2131755450;
   public static final int msg_crop_canceled = 2131755451;
   public static final int msg_crop_failed = 2131755452;
   public static final int msg_operation_canceled = 2131755453;
   public static final int mtrl_chip_close_icon_content_description = 2131755454;
   /**
    * The nbt_ group is the longest unbroken run after abc_: twenty-three values from 2131755458 to
    * 2131755480.
    */
   public static final int nbt_card_number_invalid = 2131755458;
   public static final int nbt_card_number_required = 2131755459;
   public static final int nbt_cid = 2131755460;
   public static final int nbt_country_code_required = 2131755461;
   public static final int nbt_cvc = 2131755462;
   public static final int nbt_cvv = 2131755463;
   public static final int nbt_cvv_invalid = 2131755464;
   public static final int nbt_cvv_required = 2131755465;
   public static final int nbt_expiration_invalid = 2131755466;
   public static final int nbt_form_hint_card_numbers = 2131755467;
   public static final int nbt_form_hint_country_code = 2131755468;
   public static final int nbt_form_hint_cvv = 2131755469;
   public static final int nbt_form_hint_expirations = 2131755470;
   public static final int nbt_form_hint_mobile_number = 2131755471;
   public static final int nbt_form_hint_postal_code = 2131755472;
   public static final int nbt_mobile_number_required = 2131755473;
   public static final int nbt_month = 2131755474;
   public static final int nbt_mouth_invalid = 2131755475;
   public static final int nbt_mouth_required = 2131755476;
   public static final int nbt_postal_code_required = 2131755477;
   public static final int nbt_year = 2131755478;
   public static final int nbt_year_invalid = 2131755479;
   public static final int nbt_year_required = 2131755480;
   public static final int ok = 2131755498;
   /**
    * password_toggle_content_description and the four path_ constants form one run, 2131755576 to
    * 2131755580.
    */
   public static final int password_toggle_content_description = 2131755576;
   public static final int path_password_eye = 2131755577;
   public static final int path_password_eye_mask_strike_through = 2131755578;
   public static final int path_password_eye_mask_visible = 2131755579;
   public static final int path_password_strike_through = 2131755580;
   public static final int permission_denied_albums = 2131755590;
   public static final int permission_denied_images = 2131755591;
   public static final int please_enter_your_block = 2131755607;
   public static final int please_enter_your_city = 2131755608;
   public static final int please_select_your_city = 2131755623;
   public static final int please_select_your_street = 2131755625;
   public static final int popular_country = 2131755631;
   /**
    * Toward the end the values thin out: 2131755693, 2131755702 and 2131755745 stand alone before
    * the last run.
    */
   public static final int search_menu_title = 2131755693;
   public static final int selected = 2131755702;
   public static final int status_bar_notification_info_overflow = 2131755745;
   /**
    * The eight tip_ constants close the list with the run 2131755767 to 2131755774, the highest
    * values in the class.
    */
   public static final int tip_compress = 2131755767;
   public static final int tip_compress_failed = 2131755768;
   public static final int tip_no_camera = 2131755769;
   public static final int tip_permission_camera = 2131755770;
   public static final int tip_permission_camera_storage = 2131755771;
   public static final int tip_permission_storage = 2131755772;
   public static final int tip_tips = 2131755773;
   public static final int tip_type_not_image = 2131755774;

   static {
      // Runs during class initialization, which finishes before code outside the class reads
      // message, and it is the single assignment that a blank final allows.
      message = 2131755447;
   }
}
