/*
 * Holds named int constants and nothing else, with no methods that read them. Values rise strictly
 * in declaration order from 2131296256 to 2131297509, so no two fields share a value. Most fields
 * are constant expressions, which the compiler copies into any class that reads them. The three
 * load_more fields are instead assigned in the static block when the class is initialized, which
 * changes how edits to them reach callers and where they may be used.
 */
package com.zenvitor.app.framework;

/**
 * Final, so it can't be subclassed; every field is public static final int, so reading one needs
 * no instance.
 */
public final class ViewIds {

    /**
     * ALT has the smallest value here, 2131296256. The next nine fields follow one apart up to SYM
     * at 2131296265, after which action0 skips to 2131296267.
     */
    public static final int ALT = 2131296256;
    /**
     * The four BaseQuickAdapter_ fields run consecutively from 2131296257 to 2131296260. As
     * constant expressions they can serve as switch case labels.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296257;
    public static final int BaseQuickAdapter_dragging_support = 2131296258;
    public static final int BaseQuickAdapter_swiping_support = 2131296259;
    public static final int BaseQuickAdapter_viewholder_support = 2131296260;
    /**
     * CTRL through SYM sit between the adapter fields and action0, running 2131296261 to
     * 2131296265 in alphabetical order of their names.
     */
    public static final int CTRL = 2131296261;
    public static final int FUNCTION = 2131296262;
    public static final int META = 2131296263;
    public static final int SHIFT = 2131296264;
    public static final int SYM = 2131296265;
    public static final int action0 = 2131296267;
    /**
     * action_bar through action_text take 17 consecutive values, 2131296268 to 2131296284. actions
     * then jumps to 2131296286.
     */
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
    public static final int actions = 2131296286;
    public static final int activity_chooser_view_content = 2131296287;
    public static final int add = 2131296290;
    public static final int alertTitle = 2131296293;
    public static final int always = 2131296295;
    public static final int async = 2131296298;
    public static final int auto = 2131296299;
    public static final int bannerFrame = 2131296305;
    public static final int beginning = 2131296308;
    public static final int blocking = 2131296309;
    public static final int bottom = 2131296310;
    /**
     * The bt_card_form_ fields run 2131296317 to 2131296326 without a break. The bt_expiration_
     * fields continue at 2131296330 to 2131296332.
     */
    public static final int bt_card_form_card_number = 2131296317;
    public static final int bt_card_form_card_number_icon = 2131296318;
    public static final int bt_card_form_country_code = 2131296319;
    public static final int bt_card_form_cvv = 2131296320;
    public static final int bt_card_form_expiration = 2131296321;
    public static final int bt_card_form_mobile_number = 2131296322;
    public static final int bt_card_form_mobile_number_explanation = 2131296323;
    public static final int bt_card_form_mobile_number_icon = 2131296324;
    public static final int bt_card_form_postal_code = 2131296325;
    public static final int bt_card_form_postal_code_icon = 2131296326;
    public static final int bt_expiration_date_sheet = 2131296330;
    public static final int bt_expiration_month_grid_view = 2131296331;
    public static final int bt_expiration_year_grid_view = 2131296332;
    /**
     * btn_cancel, btn_done and btn_retry are far apart, at 2131296352, 2131296360 and 2131296372,
     * so no one of them can be computed from another by a fixed offset.
     */
    public static final int btn_cancel = 2131296352;
    public static final int btn_done = 2131296360;
    public static final int btn_retry = 2131296372;
    public static final int buttonPanel = 2131296387;
    public static final int button_grant_permission = 2131296388;
    public static final int cancel_action = 2131296389;
    public static final int cbLoopViewPager = 2131296391;
    public static final int cb_item_tag = 2131296393;
    /**
     * The camel-case and underscore spellings are separate values, for example centerCrop
     * 2131296398 against center_crop 2131296400, so they are not interchangeable in comparisons.
     */
    public static final int center = 2131296397;
    public static final int centerCrop = 2131296398;
    public static final int centerInside = 2131296399;
    public static final int center_crop = 2131296400;
    public static final int center_inside = 2131296402;
    public static final int changing = 2131296405;
    public static final int checkbox = 2131296412;
    public static final int chronometer = 2131296414;
    public static final int circle = 2131296415;
    public static final int circular = 2131296416;
    public static final int collapseActionView = 2131296432;
    public static final int color = 2131296434;
    public static final int confirm = 2131296445;
    public static final int container = 2131296448;
    public static final int content = 2131296449;
    public static final int contentPanel = 2131296450;
    public static final int coordinator = 2131296452;
    public static final int crop_image = 2131296455;
    public static final int custom = 2131296456;
    public static final int customPanel = 2131296458;
    public static final int decor_content_parent = 2131296481;
    public static final int default_activity_button = 2131296482;
    public static final int design_bottom_sheet = 2131296485;
    public static final int design_menu_item_action_area = 2131296486;
    public static final int design_menu_item_action_area_stub = 2131296487;
    public static final int design_menu_item_text = 2131296488;
    public static final int design_navigation_view = 2131296489;
    public static final int disableHome = 2131296492;
    public static final int done_cancel_bar = 2131296496;
    public static final int dots = 2131296497;
    public static final int drop = 2131296500;
    public static final int dynamic = 2131296502;
    public static final int edit_query = 2131296503;
    /**
     * empty at 2131296533 and error at 2131296540 are neighbours by name but seven apart in value.
     */
    public static final int empty = 2131296533;
    public static final int end = 2131296534;
    public static final int end_padder = 2131296535;
    public static final int error = 2131296540;
    public static final int etBlock = 2131296541;
    public static final int expand_activities_button = 2131296553;
    public static final int expanded_menu = 2131296556;
    public static final int fail_layout = 2131296558;
    public static final int fill = 2131296559;
    public static final int filled = 2131296562;
    /**
     * fitBottomStart through fixed take ten consecutive values, 2131296563 to 2131296572.
     * fitCenter at 2131296564 and fit_center at 2131296568 differ by four.
     */
    public static final int fitBottomStart = 2131296563;
    public static final int fitCenter = 2131296564;
    public static final int fitEnd = 2131296565;
    public static final int fitStart = 2131296566;
    public static final int fitXY = 2131296567;
    public static final int fit_center = 2131296568;
    public static final int fit_end = 2131296569;
    public static final int fit_start = 2131296570;
    public static final int fit_xy = 2131296571;
    public static final int fixed = 2131296572;
    public static final int fl_view_image = 2131296594;
    public static final int focusCrop = 2131296597;
    public static final int forever = 2131296598;
    public static final int frame_layout_album_select = 2131296601;
    public static final int ghost_view = 2131296602;
    public static final int glide_custom_view_target_tag = 2131296603;
    public static final int group_divider = 2131296605;
    public static final int home = 2131296615;
    public static final int homeAsUp = 2131296616;
    public static final int horizontal = 2131296617;
    public static final int icon = 2131296621;
    public static final int icon_group = 2131296625;
    public static final int ifRoom = 2131296628;
    /**
     * image, image_view_album_image and image_view_image_select are consecutive, 2131296629 to
     * 2131296631.
     */
    public static final int image = 2131296629;
    public static final int image_view_album_image = 2131296630;
    public static final int image_view_image_select = 2131296631;
    public static final int info = 2131296637;
    public static final int italic = 2131296646;
    public static final int item_touch_helper_previous_elevation = 2131296649;
    public static final int iv_country_logo = 2131296676;
    public static final int iv_flag = 2131296691;
    public static final int iv_select_radio = 2131296743;
    public static final int labeled = 2131296761;
    public static final int largeLabel = 2131296763;
    public static final int layout = 2131296765;
    public static final int layout_tab_linear = 2131296773;
    public static final int left = 2131296774;
    /**
     * line1 is 2131296777 and line3 is 2131296779; no field in this class holds 2131296778.
     */
    public static final int line1 = 2131296777;
    public static final int line3 = 2131296779;
    public static final int listMode = 2131296787;
    public static final int list_item = 2131296788;
    public static final int ll_country_item = 2131296817;
    public static final int ll_indicator = 2131296839;
    public static final int loPageTurningPoint = 2131296893;
    /**
     * Blank final with no initializer here. Java requires it to be assigned exactly once before
     * static initialization ends, which the static block below does. A second assignment, or a
     * missing one, fails compilation.
     */
    public static final int load_more_load_end_view;
    /**
     * Because this value is assigned in the static block, it is not a constant expression. Using
     * it as a switch case label fails compilation, so code branching on it needs if comparisons.
     */
    public static final int load_more_load_fail_view;
    /**
     * Code in other classes that reads this field loads it from ViewIds at runtime. A changed
     * value therefore takes effect without recompiling those classes, unlike the constant fields
     * around it.
     */
    public static final int load_more_loading_view;
    /**
     * loading takes 2131296897, right after load_more_loading_view at 2131296896, so
     * loPageTurningPoint through loading_text form an unbroken run from 2131296893 to 2131296899.
     */
    public static final int loading = 2131296897;
    public static final int loading_progress = 2131296898;
    public static final int loading_text = 2131296899;
    public static final int masked = 2131296903;
    public static final int matrix = 2131296905;
    /**
     * The sixteen md_ fields run consecutively from 2131296906 to 2131296921, ordered
     * alphabetically by name with uppercase letters before lowercase.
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
    /**
     * media_actions, menu_badge and menu_badge_icon hold 2131296922 to 2131296924.
     * menu_item_add_image then jumps to 2131296932.
     */
    public static final int media_actions = 2131296922;
    public static final int menu_badge = 2131296923;
    public static final int menu_badge_icon = 2131296924;
    public static final int menu_item_add_image = 2131296932;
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
    /**
     * The three notification_ fields are consecutive, 2131296954 to 2131296956.
     */
    public static final int notification_background = 2131296954;
    public static final int notification_main_column = 2131296955;
    public static final int notification_main_column_container = 2131296956;
    /**
     * off is 2131296958 and on is 2131296961, three apart, so one can't be reached from the other
     * by adding or subtracting one.
     */
    public static final int off = 2131296958;
    public static final int on = 2131296961;
    public static final int outline = 2131296971;
    public static final int pageIndicatorView = 2131296974;
    public static final int parallax = 2131296977;
    public static final int parentPanel = 2131296979;
    public static final int parent_matrix = 2131296980;
    public static final int pin = 2131296986;
    /**
     * Values cross from pin at 2131296986 to 2131297009 here. The five progress_ fields then run
     * consecutively to 2131297013.
     */
    public static final int progress_bar_album_select = 2131297009;
    public static final int progress_bar_image_select = 2131297010;
    public static final int progress_circular = 2131297011;
    public static final int progress_horizontal = 2131297012;
    public static final int progress_wheel = 2131297013;
    public static final int quick_side_bar = 2131297015;
    public static final int radio = 2131297016;
    public static final int rb_select_default = 2131297023;
    public static final int right = 2131297030;
    public static final int right_icon = 2131297031;
    public static final int right_side = 2131297032;
    /**
     * rv and rv_album_select are adjacent at 2131297045 and 2131297046, but rv_image_select is far
     * off at 2131297068.
     */
    public static final int rv = 2131297045;
    public static final int rv_album_select = 2131297046;
    public static final int rv_image_select = 2131297068;
    /**
     * The three save_ fields run consecutively from 2131297090 to 2131297092.
     */
    public static final int save_image_matrix = 2131297090;
    public static final int save_non_transition_alpha = 2131297091;
    public static final int save_scale_type = 2131297092;
    public static final int scale = 2131297096;
    public static final int screen = 2131297098;
    /**
     * scrollIndicatorDown through selected run without a gap from 2131297100 to 2131297115. This
     * run includes the ten search_ fields at 2131297104 to 2131297113.
     */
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
    public static final int shadow_alpha = 2131297117;
    public static final int shadow_gradual = 2131297118;
    public static final int shortcut = 2131297119;
    /**
     * showCustom, showHome and showTitle are consecutive, 2131297120 to 2131297122.
     */
    public static final int showCustom = 2131297120;
    public static final int showHome = 2131297121;
    public static final int showTitle = 2131297122;
    public static final int side_bar_tip = 2131297123;
    public static final int slide = 2131297126;
    public static final int smallLabel = 2131297128;
    public static final int snackbar_action = 2131297129;
    public static final int snackbar_text = 2131297130;
    public static final int spacer = 2131297138;
    public static final int split_action_bar = 2131297140;
    /**
     * src_atop, src_in and src_over hold 2131297143 to 2131297145.
     */
    public static final int src_atop = 2131297143;
    public static final int src_in = 2131297144;
    public static final int src_over = 2131297145;
    public static final int start = 2131297147;
    public static final int status_bar_latest_event_content = 2131297150;
    public static final int stretch = 2131297151;
    public static final int submenuarrow = 2131297152;
    public static final int submit_area = 2131297153;
    public static final int swap = 2131297156;
    public static final int tabMode = 2131297164;
    public static final int tab_country = 2131297165;
    /**
     * The three tag_ fields are consecutive, 2131297167 to 2131297169.
     */
    public static final int tag_transition_group = 2131297167;
    public static final int tag_unhandled_key_event_manager = 2131297168;
    public static final int tag_unhandled_key_listeners = 2131297169;
    public static final int text = 2131297171;
    public static final int text2 = 2131297173;
    public static final int textSpacerNoButtons = 2131297174;
    public static final int textSpacerNoTitle = 2131297175;
    /**
     * text_input_password_toggle and the three text_view_ fields run 2131297178 to 2131297181.
     * textinput_ continues at 2131297183 after a skipped value.
     */
    public static final int text_input_password_toggle = 2131297178;
    public static final int text_view_album_name = 2131297179;
    public static final int text_view_error = 2131297180;
    public static final int text_view_request_permission = 2131297181;
    public static final int textinput_counter = 2131297183;
    public static final int textinput_error = 2131297184;
    public static final int textinput_helper_text = 2131297185;
    public static final int thinWorm = 2131297187;
    public static final int time = 2131297204;
    public static final int tips = 2131297205;
    public static final int title = 2131297206;
    public static final int titleDividerNoCustom = 2131297207;
    public static final int title_template = 2131297208;
    public static final int toolbar = 2131297211;
    public static final int top = 2131297212;
    public static final int topPanel = 2131297213;
    public static final int touch_outside = 2131297214;
    /**
     * The five transition_ fields are consecutive, 2131297215 to 2131297219.
     */
    public static final int transition_current_scene = 2131297215;
    public static final int transition_layout_save = 2131297216;
    public static final int transition_position = 2131297217;
    public static final int transition_scene_layoutid_cache = 2131297218;
    public static final int transition_transform = 2131297219;
    /**
     * The tv_ fields are widely spread, from 2131297270 to 2131297404, so none can be derived from
     * another by a fixed offset.
     */
    public static final int tv_country_name = 2131297270;
    public static final int tv_country_title = 2131297271;
    public static final int tv_empty = 2131297293;
    public static final int tv_indicator = 2131297319;
    public static final int tv_letter = 2131297335;
    public static final int tv_name = 2131297356;
    public static final int tv_prompt = 2131297404;
    public static final int uniform = 2131297477;
    public static final int unlabeled = 2131297479;
    public static final int up = 2131297480;
    public static final int useLogo = 2131297482;
    public static final int view_alpha = 2131297486;
    public static final int view_offset_helper = 2131297495;
    /**
     * viewpager at 2131297500 and view_pager at 2131297496 are different values despite the
     * similar names.
     */
    public static final int view_pager = 2131297496;
    public static final int viewpager = 2131297500;
    public static final int visible = 2131297501;
    public static final int withText = 2131297506;
    public static final int worm = 2131297507;
    /**
     * wrap_content holds the largest value in the class, 2131297509, which is 1253 above ALT.
     */
    public static final int wrap_content = 2131297509;

    static {
        // Runs once, when ViewIds is first initialized, for example on the first read of one of
        // these three fields. Reading a constant field such as ALT from another class does not
        // trigger this, because its value is already compiled into the reader. The values
        // 2131296894 to 2131296896 fill the gap between loPageTurningPoint and loading.
        load_more_load_end_view = 2131296894;
        load_more_load_fail_view = 2131296895;
        load_more_loading_view = 2131296896;
    }
}
