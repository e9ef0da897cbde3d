/*
 * Gathers named int constants in one final class. Nearly all are compile-time constants, which
 * javac copies into each class that reads them. btnRestart, ivError, toolbar and tvErrorDetail are
 * blank finals assigned in the static block, so they are read from this class at run time and are
 * not constant expressions.
 */
package renveno.common;

/**
 * 视图的id常量
 */
public final class ViewIds {
    /**
     * Since this is a constant expression, changing the value here reaches other classes only
     * after they are recompiled as well.
     */
    public static final int ALT = 2131296256;
    /**
     * Values are spaced unevenly: CTRL is 2131296261, five above ALT at 2131296256, so no code may
     * derive one id from another by adding an offset.
     */
    public static final int CTRL = 2131296261;
    public static final int FUNCTION = 2131296262;
    public static final int META = 2131296263;
    public static final int SHIFT = 2131296264;
    public static final int SYM = 2131296265;
    /**
     * action0 is 2131296267, two above SYM at 2131296265; no name here holds 2131296266, so a
     * reverse lookup by value must allow a miss.
     */
    public static final int action0 = 2131296267;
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
    public static final int action_type = 2131296285;
    public static final int actions = 2131296286;
    public static final int activity_chooser_view_content = 2131296287;
    /**
     * add at 2131296290 is three above activity_chooser_view_content at 2131296287, another gap in
     * the sequence.
     */
    public static final int add = 2131296290;
    public static final int adjust_height = 2131296291;
    public static final int adjust_width = 2131296292;
    public static final int alertTitle = 2131296293;
    public static final int all = 2131296294;
    public static final int always = 2131296295;
    public static final int async = 2131296298;
    public static final int auto = 2131296299;
    public static final int banner_id = 2131296306;
    public static final int beginning = 2131296308;
    public static final int blocking = 2131296309;
    public static final int bottom = 2131296310;
    public static final int browser_actions_header_text = 2131296312;
    public static final int browser_actions_menu_item_icon = 2131296313;
    public static final int browser_actions_menu_item_text = 2131296314;
    public static final int browser_actions_menu_items = 2131296315;
    public static final int browser_actions_menu_view = 2131296316;
    /**
     * Gets its value only in the static block, so it cannot serve as a switch case label, and Java
     * requires it to be assigned exactly once there.
     */
    public static final int btnRestart;
    /**
     * buttonPanel at 2131296387 follows browser_actions_menu_view at 2131296316; btnRestart's
     * static value 2131296343 falls between the two, matching its place in declaration order.
     */
    public static final int buttonPanel = 2131296387;
    public static final int cancel_action = 2131296389;
    public static final int center = 2131296397;
    public static final int center_horizontal = 2131296401;
    public static final int center_vertical = 2131296403;
    public static final int checkbox = 2131296412;
    public static final int chronometer = 2131296414;
    public static final int circular = 2131296416;
    public static final int clip_horizontal = 2131296430;
    public static final int clip_vertical = 2131296431;
    public static final int collapseActionView = 2131296432;
    public static final int container = 2131296448;
    public static final int content = 2131296449;
    public static final int contentPanel = 2131296450;
    public static final int coordinator = 2131296452;
    public static final int custom = 2131296456;
    public static final int customPanel = 2131296458;
    public static final int dark = 2131296477;
    public static final int decor_content_parent = 2131296481;
    public static final int default_activity_button = 2131296482;
    public static final int design_bottom_sheet = 2131296485;
    public static final int design_menu_item_action_area = 2131296486;
    public static final int design_menu_item_action_area_stub = 2131296487;
    public static final int design_menu_item_text = 2131296488;
    public static final int design_navigation_view = 2131296489;
    public static final int disableHome = 2131296492;
    public static final int dynamic = 2131296502;
    public static final int edit_query = 2131296503;
    public static final int end = 2131296534;
    public static final int end_padder = 2131296535;
    public static final int enterAlways = 2131296536;
    public static final int enterAlwaysCollapsed = 2131296537;
    public static final int exclude_collect = 2131296551;
    public static final int exitUntilCollapsed = 2131296552;
    public static final int expand_activities_button = 2131296553;
    public static final int expanded_menu = 2131296556;
    public static final int fill = 2131296559;
    public static final int fill_horizontal = 2131296560;
    public static final int fill_vertical = 2131296561;
    public static final int filled = 2131296562;

    /**
     * fixed at 2131296572 is ten above filled at 2131296562, so neighbouring declarations are not
     * neighbouring values.
     */
    public static final int fixed = 2131296572;
    public static final int forever = 2131296598;

    public static final int ghost_view = 2131296602;
    public static final int group_divider = 2131296605;
    public static final int home = 2131296615;
    public static final int homeAsUp = 2131296616;
    public static final int horizontal = 2131296617;
    public static final int icon = 2131296621;
    public static final int icon_group = 2131296625;
    public static final int icon_only = 2131296626;
    public static final int ifRoom = 2131296628;
    public static final int image = 2131296629;
    public static final int info = 2131296637;
    public static final int italic = 2131296646;

    public static final int item_touch_helper_previous_elevation = 2131296649;
    /**
     * Its static value 2131296650 is one above item_touch_helper_previous_elevation at 2131296649,
     * and labeled follows at 2131296761.
     */
    public static final int ivError;
    public static final int labeled = 2131296761;
    public static final int largeLabel = 2131296763;
    public static final int left = 2131296774;
    public static final int light = 2131296775;
    public static final int line1 = 2131296777;
    public static final int line3 = 2131296779;
    public static final int listMode = 2131296787;
    public static final int list_item = 2131296788;
    public static final int masked = 2131296903;
    /**
     * The sixteen md_ constants run without gaps, from 2131296906 here through md_titleFrame at
     * 2131296921.
     */
    public static final int md_buttonDefaultNegative = 2131296906;
    public static final int md_buttonDefaultNeutral = 2131296907;
    public static final int md_buttonDefaultPositive = 2131296908;
    public static final int md_content = 2131296909;
    public static final int md_contentListViewFrame = 2131296910;
    public static final int md_contentRecyclerView = 2131296911;
    public static final int md_contentScrollView = 2131296912;
    public static final int md_control = 2131296913;
    public static final int md_customViewFrame = 2131296914;
    public static final int md_icon = 2131296915;
    public static final int md_label = 2131296916;
    public static final int md_minMax = 2131296917;
    public static final int md_promptCheckbox = 2131296918;
    public static final int md_root = 2131296919;
    public static final int md_title = 2131296920;
    public static final int md_titleFrame = 2131296921;
    public static final int media_actions = 2131296922;
    public static final int message = 2131296939;
    public static final int middle = 2131296941;
    public static final int mini = 2131296942;
    public static final int mtrl_child_content_container = 2131296943;
    public static final int mtrl_internal_children_alpha_tag = 2131296944;
    public static final int multiply = 2131296945;
    public static final int navigation_header_container = 2131296947;
    public static final int never = 2131296948;
    public static final int none = 2131296952;
    public static final int normal = 2131296953;
    public static final int notification_background = 2131296954;
    public static final int notification_main_column = 2131296955;
    public static final int notification_main_column_container = 2131296956;
    public static final int outline = 2131296971;
    public static final int parallax = 2131296977;
    public static final int parentPanel = 2131296979;
    public static final int parent_matrix = 2131296980;
    public static final int pin = 2131296986;
    public static final int position = 2131297006;
    public static final int products_id = 2131297007;
    public static final int progress_circular = 2131297011;
    public static final int progress_horizontal = 2131297012;
    public static final int radio = 2131297016;
    public static final int rectracker = 2131297025;
    public static final int right = 2131297030;
    public static final int right_icon = 2131297031;
    public static final int right_side = 2131297032;
    public static final int save_image_matrix = 2131297090;
    public static final int save_non_transition_alpha = 2131297091;
    public static final int save_scale_type = 2131297092;
    public static final int screen = 2131297098;
    public static final int scroll = 2131297099;
    public static final int scrollIndicatorDown = 2131297100;
    public static final int scrollIndicatorUp = 2131297101;
    public static final int scrollView = 2131297102;
    public static final int scrollable = 2131297103;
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
    public static final int selected = 2131297115;
    public static final int shortcut = 2131297119;
    public static final int showCustom = 2131297120;
    public static final int showHome = 2131297121;
    public static final int showTitle = 2131297122;
    /**
     * Declaration order departs from value order here: spacer at 2131297138 comes before
     * smallLabel at 2131297128, so code must not assume the constants are declared sorted.
     */
    public static final int spacer = 2131297138;
    public static final int smallLabel = 2131297128;
    public static final int snackbar_action = 2131297129;

    public static final int snackbar_text = 2131297130;
    public static final int snap = 2131297131;
    public static final int split_action_bar = 2131297140;
    public static final int src_atop = 2131297143;
    public static final int src_in = 2131297144;
    public static final int src_over = 2131297145;
    public static final int standard = 2131297146;
    public static final int start = 2131297147;
    public static final int status_bar_latest_event_content = 2131297150;
    public static final int stretch = 2131297151;
    public static final int submenuarrow = 2131297152;
    public static final int submit_area = 2131297153;
    public static final int tabMode = 2131297164;
    public static final int tag_transition_group = 2131297167;
    public static final int tag_unhandled_key_event_manager = 2131297168;
    public static final int tag_unhandled_key_listeners = 2131297169;
    /**
     * text2 at 2131297173 is two above text at 2131297171; no name here holds 2131297172.
     */
    public static final int text = 2131297171;
    public static final int text2 = 2131297173;
    public static final int textSpacerNoButtons = 2131297174;
    public static final int textSpacerNoTitle = 2131297175;
    public static final int text_input_password_toggle = 2131297178;
    public static final int textinput_counter = 2131297183;
    public static final int textinput_error = 2131297184;
    public static final int textinput_helper_text = 2131297185;
    public static final int time = 2131297204;
    public static final int title = 2131297206;
    public static final int titleDividerNoCustom = 2131297207;
    public static final int title_template = 2131297208;
    /**
     * Assigned 2131297211 in the static block, which falls between title_template at 2131297208
     * and top at 2131297212.
     */
    public static final int toolbar;
    public static final int top = 2131297212;
    public static final int topPanel = 2131297213;
    public static final int touch_outside = 2131297214;
    public static final int transition_current_scene = 2131297215;
    public static final int transition_layout_save = 2131297216;
    public static final int transition_position = 2131297217;
    public static final int transition_scene_layoutid_cache = 2131297218;
    public static final int transition_transform = 2131297219;
    /**
     * Assigned 2131297220 in the static block; uniform, declared next, jumps 257 higher to
     * 2131297477.
     */
    public static final int tvErrorDetail;
    public static final int uniform = 2131297477;
    public static final int unlabeled = 2131297479;
    public static final int up = 2131297480;
    public static final int useLogo = 2131297482;
    public static final int view_offset_helper = 2131297495;
    public static final int visible = 2131297501;
    public static final int wide = 2131297505;
    public static final int withText = 2131297506;

    /**
     * 2131297509 is the largest value in the class and ALT's 2131296256 the smallest, a span of
     * 1253.
     */
    public static final int wrap_content = 2131297509;

    static {
        // These four assignments run when ViewIds is initialized; removing any one leaves its
        // blank final unassigned, which Java rejects at compile time.
        btnRestart = 2131296343;
        ivError = 2131296650;
        toolbar = 2131297211;
        // tvErrorDetail is the last of the blank finals assigned here; each of the four must be
        // assigned exactly once, so a second assignment also fails to compile.
        tvErrorDetail = 2131297220;
    }
}
