/*
 * Gives each view identifier name an integer value through public static final int fields, used
 * wherever code needs a view's id. Thirteen fields, including confirm, etBlock, rv and view_pager,
 * are blank finals assigned in the static block when the class initializes. The rest are
 * compile-time constants inlined into referring classes. Names appear in ASCII order and values
 * ascend with them, with many gaps.
 */
package com.library.areaselectview;

/**
 * Declared final and holding only static members, so ids are read as ViewIds.rv and the like,
 * never through an instance.
 */
public final class ViewIds {

    // aapt resource value:

    public static final int action_bar = 2131296268;

    public static final int action_bar_activity_content = 2131296269;

    public static final int action_bar_container = 2131296270;

    public static final int action_bar_root = 2131296271;

    public static final int action_bar_spinner = 2131296272;

    public static final int action_bar_subtitle = 2131296273;

    public static final int action_bar_title = 2131296274;

    public static final int action_container = 2131296275;

    public static final int action_context_bar = 2131296276;

    public static final int action_divider = 2131296277;

    public static final int action_image = 2131296278;

    public static final int action_menu_divider = 2131296279;

    public static final int action_menu_presenter = 2131296280;

    public static final int action_mode_bar = 2131296281;

    public static final int action_mode_bar_stub = 2131296282;

    public static final int action_mode_close_button = 2131296283;

    public static final int action_text = 2131296284;

    /**
     * actions sorts after action_text because '_' is below 's' in ASCII. Its value, 2131296286,
     * skips 2131296285, which no field here uses.
     */
    public static final int actions = 2131296286;

    public static final int activity_chooser_view_content = 2131296287;

    public static final int add = 2131296290;

    public static final int alertTitle = 2131296293;

    public static final int async = 2131296298;

    public static final int blocking = 2131296309;

    public static final int bottom = 2131296310;

    public static final int buttonPanel = 2131296387;

    public static final int checkbox = 2131296412;

    public static final int chronometer = 2131296414;

    /**
     * confirm is a blank final, so a switch over view ids cannot use ViewIds.confirm as a case
     * label; an if chain comparing values still works. Its value, 2131296445, falls between
     * chronometer (2131296414) and content (2131296449).
     */
    public static final int confirm;

    public static final int content = 2131296449;

    public static final int contentPanel = 2131296450;

    public static final int custom = 2131296456;

    public static final int customPanel = 2131296458;

    public static final int decor_content_parent = 2131296481;

    public static final int default_activity_button = 2131296482;

    public static final int edit_query = 2131296503;

    public static final int end = 2131296534;

    public static final int etBlock;

    public static final int expand_activities_button = 2131296553;

    public static final int expanded_menu = 2131296556;

    public static final int fail_layout;

    public static final int forever = 2131296598;

    public static final int group_divider = 2131296605;

    public static final int home = 2131296615;

    public static final int icon = 2131296621;

    public static final int icon_group = 2131296625;

    public static final int image = 2131296629;

    public static final int info = 2131296637;

    public static final int italic = 2131296646;

    public static final int item_touch_helper_previous_elevation = 2131296649;

    public static final int iv_flag;

    public static final int iv_select_radio;

    public static final int layout = 2131296765;

    public static final int layout_tab_linear;

    public static final int left = 2131296774;

    public static final int line1 = 2131296777;

    public static final int line3 = 2131296779;

    /**
     * listMode comes before list_item because uppercase 'M' sorts below '_'. Their values,
     * 2131296787 and 2131296788, follow that order.
     */
    public static final int listMode = 2131296787;

    public static final int list_item = 2131296788;

    public static final int message = 2131296939;

    public static final int multiply = 2131296945;

    public static final int none = 2131296952;

    public static final int normal = 2131296953;

    public static final int notification_background = 2131296954;

    public static final int notification_main_column = 2131296955;

    public static final int notification_main_column_container = 2131296956;

    public static final int parentPanel = 2131296979;

    /**
     * The step from parentPanel's 2131296979 to progress_circular's 2131297011 is 32, one of many
     * gaps between neighbours.
     */
    public static final int progress_circular = 2131297011;

    public static final int progress_horizontal = 2131297012;

    public static final int quick_side_bar;

    public static final int radio = 2131297016;

    public static final int right = 2131297030;

    public static final int right_icon = 2131297031;

    public static final int right_side = 2131297032;

    /**
     * rv has no initializer either. It gets 2131297045 from the static block, between right_side
     * (2131297032) and screen (2131297098).
     */
    public static final int rv;

    public static final int screen = 2131297098;

    public static final int scrollIndicatorDown = 2131297100;

    public static final int scrollIndicatorUp = 2131297101;

    public static final int scrollView = 2131297102;

    public static final int search_badge = 2131297104;

    public static final int search_bar = 2131297105;

    public static final int search_button = 2131297106;

    public static final int search_close_btn = 2131297107;

    public static final int search_edit_frame = 2131297108;

    public static final int search_go_btn = 2131297109;

    public static final int search_mag_icon = 2131297110;

    public static final int search_plate = 2131297111;

    public static final int search_src_text = 2131297112;

    public static final int search_voice_btn = 2131297113;

    public static final int select_dialog_listview = 2131297114;

    public static final int shortcut = 2131297119;

    public static final int side_bar_tip;

    public static final int spacer = 2131297138;

    public static final int split_action_bar = 2131297140;

    public static final int src_atop = 2131297143;

    public static final int src_in = 2131297144;

    public static final int src_over = 2131297145;

    public static final int start = 2131297147;

    public static final int submenuarrow = 2131297152;

    public static final int submit_area = 2131297153;

    public static final int tabMode = 2131297164;

    public static final int tab_country = 2131297165;

    public static final int tag_transition_group = 2131297167;

    public static final int tag_unhandled_key_event_manager = 2131297168;

    public static final int tag_unhandled_key_listeners = 2131297169;

    public static final int text = 2131297171;

    public static final int text2 = 2131297173;

    public static final int textSpacerNoButtons = 2131297174;

    public static final int textSpacerNoTitle = 2131297175;

    public static final int time = 2131297204;

    /**
     * tips is set to 2131297205 in the static block. That slots it exactly between time
     * (2131297204) and title (2131297206).
     */
    public static final int tips;

    public static final int title = 2131297206;

    public static final int titleDividerNoCustom = 2131297207;

    public static final int title_template = 2131297208;

    public static final int top = 2131297212;

    public static final int topPanel = 2131297213;

    public static final int tv_letter;

    public static final int tv_name;

    public static final int uniform = 2131297477;

    public static final int up = 2131297480;

    public static final int view_pager;

    public static final int wrap_content = 2131297509;

    static {
        // These assignments run in declaration order when ViewIds is first initialized, which Java
        // completes before another class can read any of the thirteen blank finals. Changing a
        // value here reaches callers without recompiling them, unlike the constant fields.
        confirm = 2131296445;
        etBlock = 2131296541;
        fail_layout = 2131296558;
        iv_flag = 2131296691;
        iv_select_radio = 2131296743;
        layout_tab_linear = 2131296773;
        quick_side_bar = 2131297015;
        rv = 2131297045;
        side_bar_tip = 2131297123;
        tips = 2131297205;
        tv_letter = 2131297335;
        tv_name = 2131297356;
        // view_pager at 2131297496 lies between up (2131297480) and wrap_content (2131297509).
        // wrap_content is the last and largest value in the class.
        view_pager = 2131297496;
    }
}
