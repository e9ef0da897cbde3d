/*
 * Holds int constants and nothing else, in strictly ascending value order from 2131755008 to
 * 2131755745. Fifteen nbt_ fields are blank finals assigned in the static block, so callers read
 * them at runtime and can't use them as switch case labels. The remaining fields are constant
 * expressions, copied into callers at compile time, so changing one of them needs callers
 * recompiled.
 */
package com.zenvitor.app.res;

public final class StringIds {
    /**
     * The 39 abc_ fields run consecutively from 2131755008 to 2131755046.
     * appbar_scrolling_view_behavior then jumps to 2131755148.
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
    public static final int appbar_scrolling_view_behavior = 2131755148;
    public static final int bottom_sheet_behavior = 2131755162;
    /**
     * The two character_counter_ fields are adjacent, 2131755202 and 2131755203. So are the two
     * fab_transformation_ fields, 2131755360 and 2131755361.
     */
    public static final int character_counter_content_description = 2131755202;
    public static final int character_counter_pattern = 2131755203;
    public static final int fab_transformation_scrim_behavior = 2131755360;
    public static final int fab_transformation_sheet_behavior = 2131755361;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755397;
    public static final int mtrl_chip_close_icon_content_description = 2131755454;
    /**
     * This field and the next eight nbt_ fields get 2131755458 to 2131755466 in the static block.
     * Their values therefore sit just below nbt_form_hint_card_numbers at 2131755467.
     */
    public static final int nbt_card_number_invalid;
    public static final int nbt_card_number_required;
    public static final int nbt_cid;
    public static final int nbt_country_code_required;
    public static final int nbt_cvc;
    public static final int nbt_cvv;
    public static final int nbt_cvv_invalid;
    public static final int nbt_cvv_required;
    public static final int nbt_expiration_invalid;
    /**
     * The six nbt_form_hint_ fields are constants running consecutively from 2131755467 to
     * 2131755472.
     */
    public static final int nbt_form_hint_card_numbers = 2131755467;
    public static final int nbt_form_hint_country_code = 2131755468;
    public static final int nbt_form_hint_cvv = 2131755469;
    public static final int nbt_form_hint_expirations = 2131755470;
    public static final int nbt_form_hint_mobile_number = 2131755471;
    public static final int nbt_form_hint_postal_code = 2131755472;
    public static final int nbt_mobile_number_required;
    /**
     * nbt_month at 2131755474 is a constant placed between two static-block fields,
     * nbt_mobile_number_required at 2131755473 and nbt_mouth_invalid at 2131755475. nbt_year at
     * 2131755478 sits the same way between 2131755477 and 2131755479.
     */
    public static final int nbt_month = 2131755474;
    public static final int nbt_mouth_invalid;
    public static final int nbt_mouth_required;
    public static final int nbt_postal_code_required;
    public static final int nbt_year = 2131755478;
    public static final int nbt_year_invalid;
    public static final int nbt_year_required;
    /**
     * password_toggle_content_description and the four path_password_ fields run consecutively
     * from 2131755576 to 2131755580.
     */
    public static final int password_toggle_content_description = 2131755576;
    public static final int path_password_eye = 2131755577;
    public static final int path_password_eye_mask_strike_through = 2131755578;
    public static final int path_password_eye_mask_visible = 2131755579;
    public static final int path_password_strike_through = 2131755580;
    public static final int search_menu_title = 2131755693;
    /**
     * Holds the largest value in the class, 2131755745.
     */
    public static final int status_bar_notification_info_overflow = 2131755745;

    static {
        // Runs once, on first initialization of StringIds, assigning ascending values: 2131755458
        // to 2131755466, then 2131755473, 2131755475 to 2131755477, and 2131755479 to 2131755480.
        // Each blank final must be assigned here exactly once, or compilation fails.
        nbt_card_number_invalid = 2131755458;
        nbt_card_number_required = 2131755459;
        nbt_cid = 2131755460;
        nbt_country_code_required = 2131755461;
        nbt_cvc = 2131755462;
        nbt_cvv = 2131755463;
        nbt_cvv_invalid = 2131755464;
        nbt_cvv_required = 2131755465;
        nbt_expiration_invalid = 2131755466;
        nbt_mobile_number_required = 2131755473;
        nbt_mouth_invalid = 2131755475;
        nbt_mouth_required = 2131755476;
        nbt_postal_code_required = 2131755477;
        nbt_year_invalid = 2131755479;
        nbt_year_required = 2131755480;
    }
}
