/*
 * Holds a flat table of named int constants and nothing else: no methods and no instances, and the
 * class is final. Most values are inline literals, which Java treats as compile-time constants and
 * copies into any class that reads them. Two fields are instead blank finals set in the static
 * block at the end, so other classes fetch those two from this class at run time. Every value is
 * distinct, and each one is larger than the value of every name that sorts before it
 * alphabetically.
 */
package renveno.common;

public final class ResourceIds {
	/**
	 * The abc_ entries run from here through abc_toolbar_collapse_description: 39 names with 39
	 * consecutive values, 2131755008 up to 2131755046, each one more than the line above.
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
	 * After the abc_ run the values jump by 102, from 2131755046 to 2131755148. Later groups keep
	 * such gaps while still rising in name order.
	 */
	public static final int appbar_scrolling_view_behavior = 2131755148;
	public static final int bottom_sheet_behavior = 2131755162;
	public static final int camera_access_is_needed_to_use = 2131755189;
	public static final int camera_permission = 2131755190;
	public static final int character_counter_content_description = 2131755202;
	public static final int character_counter_pattern = 2131755203;
	/**
	 * The fifteen common_google_play_services_ names hold 2131755240 to 2131755254 with no gap.
	 * The three common_ names after them continue the count to 2131755257.
	 */
	public static final int common_google_play_services_enable_button = 2131755240;
	public static final int common_google_play_services_enable_text = 2131755241;
	public static final int common_google_play_services_enable_title = 2131755242;
	public static final int common_google_play_services_install_button = 2131755243;
	public static final int common_google_play_services_install_text = 2131755244;
	public static final int common_google_play_services_install_title = 2131755245;
	public static final int common_google_play_services_notification_channel_name = 2131755246;
	public static final int common_google_play_services_notification_ticker = 2131755247;
	public static final int common_google_play_services_unknown_issue = 2131755248;
	public static final int common_google_play_services_unsupported_text = 2131755249;
	public static final int common_google_play_services_update_button = 2131755250;
	public static final int common_google_play_services_update_text = 2131755251;
	public static final int common_google_play_services_update_title = 2131755252;
	public static final int common_google_play_services_updating_text = 2131755253;
	public static final int common_google_play_services_wear_update_text = 2131755254;
	public static final int common_open_on_phone = 2131755255;
	public static final int common_signin_button_text = 2131755256;
	public static final int common_signin_button_text_long = 2131755257;
	/**
	 * The two customactivityoncrash_ names sit at 2131755297 and 2131755298, with debug_ok at
	 * 2131755299, but the second of them gets its value only in the static block.
	 */
	public static final int customactivityoncrash_error_activity_error_occurred_explanation = 2131755297;
	/**
	 * A blank final: it has no initializer here, so the compiler demands exactly one assignment in
	 * the static block. Because it isn't a constant expression, other classes can't use it as a
	 * switch case label.
	 */
	public static final int customactivityoncrash_error_activity_restart_app;
	public static final int debug_ok = 2131755299;
	public static final int fab_transformation_scrim_behavior = 2131755360;
	public static final int fab_transformation_sheet_behavior = 2131755361;
	public static final int hide_bottom_view_on_scroll_behavior = 2131755397;
	public static final int mtrl_chip_close_icon_content_description = 2131755454;
	public static final int password_toggle_content_description = 2131755576;
	/**
	 * The path_password_ names take four consecutive values, 2131755577 to 2131755580, directly
	 * after password_toggle_content_description at 2131755576.
	 */
	public static final int path_password_eye = 2131755577;
	public static final int path_password_eye_mask_strike_through = 2131755578;
	public static final int path_password_eye_mask_visible = 2131755579;
	public static final int path_password_strike_through = 2131755580;
	public static final int phone_call_permission = 2131755594;
	public static final int phone_permission_is_needed = 2131755595;
	public static final int search_menu_title = 2131755693;
	public static final int status_bar_notification_info_overflow = 2131755745;

	/**
	 * Also a blank final. Its value, 2131755147, is one less than appbar_scrolling_view_behavior,
	 * which matches its place in name order.
	 */
	public static final int app_name;

	static {
		// Runs once during class initialization; removing either assignment would leave a blank
		// final unassigned, which does not compile.
		app_name = 2131755147;
		customactivityoncrash_error_activity_restart_app = 2131755298;
	}
}
