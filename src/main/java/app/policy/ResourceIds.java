/*
 * Holds a flat table of int IDs, each a public static final field that other code reads by name;
 * no methods exist, so the only code that runs here is the static initializer at the end. Most
 * fields take a hex literal and are therefore compile-time constants that javac copies into each
 * class reading them. Five are blank finals declared without a value and assigned once in that
 * static block, so reads of them go to this class at run time and first trigger its
 * initialization. In declaration order the values rise strictly, so no two fields share one.
 */
package app.policy;

/**
 * String resource ID constants.
 */
public final class ResourceIds {

    /**
     * This run of 27 fields covers 0x7F110000 through 0x7F11001A with no skipped value, one step
     * per line. As a decimal check, 0x7F110000 is 127 × 16777216 plus 17 × 65536, which is
     * 2131820544, below Integer.MAX_VALUE of 2147483647, so every value in the table stays
     * positive as an int. Changing any literal here changes the copies inlined into callers only
     * after those callers are recompiled.
     */
    public static final int abc_action_bar_home_description = 0x7F110000;
    public static final int abc_action_bar_up_description = 0x7F110001;
    public static final int abc_action_menu_overflow_description = 0x7F110002;
    public static final int abc_action_mode_done = 0x7F110003;
    public static final int abc_activity_chooser_view_see_all = 0x7F110004;
    public static final int abc_activitychooserview_choose_application = 0x7F110005;
    public static final int abc_capital_off = 0x7F110006;
    public static final int abc_capital_on = 0x7F110007;
    public static final int abc_menu_alt_shortcut_label = 0x7F110008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7F110009;
    public static final int abc_menu_delete_shortcut_label = 0x7F11000A;
    public static final int abc_menu_enter_shortcut_label = 0x7F11000B;
    public static final int abc_menu_function_shortcut_label = 0x7F11000C;
    public static final int abc_menu_meta_shortcut_label = 0x7F11000D;
    public static final int abc_menu_shift_shortcut_label = 0x7F11000E;
    public static final int abc_menu_space_shortcut_label = 0x7F11000F;
    public static final int abc_menu_sym_shortcut_label = 0x7F110010;
    public static final int abc_prepend_shortcut_label = 0x7F110011;
    /**
     * Values keep climbing by exactly one per line through this block; when inserting a field,
     * pick an unused value and place it so the ascending order still holds, since that order is
     * the cheapest way to spot a duplicate by eye.
     */
    public static final int abc_search_hint = 0x7F110012;
    public static final int abc_searchview_description_clear = 0x7F110013;
    public static final int abc_searchview_description_query = 0x7F110014;
    public static final int abc_searchview_description_search = 0x7F110015;
    public static final int abc_searchview_description_submit = 0x7F110016;
    public static final int abc_searchview_description_voice = 0x7F110017;
    public static final int abc_shareactionprovider_share_with = 0x7F110018;
    public static final int abc_shareactionprovider_share_with_application = 0x7F110019;
    public static final int abc_toolbar_collapse_description = 0x7F11001A;
    /**
     * After 0x7F11001A the sequence jumps to 0x7F110037, so 0x7F11001B through 0x7F110036 are not
     * used by any field in this class. From here to the line with 0x7F110061 there are 43 fields
     * and 43 consecutive values, 0x37 through 0x61 inclusive.
     */
    public static final int aihelp_behavior_recyclerview = 0x7F110037;
    public static final int aihelp_behavior_title = 0x7F110038;
    public static final int aihelp_chat_hint = 0x7F110039;
    public static final int aihelp_data_not_found_msg = 0x7F11003A;
    public static final int aihelp_faq_feedback = 0x7F11003B;
    public static final int aihelp_faq_feedback_suggest = 0x7F11003C;
    public static final int aihelp_faq_feedback_thanks = 0x7F11003D;
    public static final int aihelp_faq_fetching_faqs = 0x7F11003E;
    public static final int aihelp_faq_search_empty = 0x7F11003F;
    public static final int aihelp_faq_search_hint = 0x7F110040;
    public static final int aihelp_friday = 0x7F110041;
    public static final int aihelp_media_upload_err_format = 0x7F110042;
    public static final int aihelp_media_upload_err_net = 0x7F110043;
    public static final int aihelp_media_upload_err_size = 0x7F110044;
    public static final int aihelp_monday = 0x7F110045;
    public static final int aihelp_network_check_fine = 0x7F110046;
    public static final int aihelp_network_check_in_progress = 0x7F110047;
    public static final int aihelp_network_check_poor = 0x7F110048;
    public static final int aihelp_network_checking = 0x7F110049;
    public static final int aihelp_network_error_msg = 0x7F11004A;
    public static final int aihelp_network_no_connect = 0x7F11004B;
    public static final int aihelp_network_upload_log_title = 0x7F11004C;
    public static final int aihelp_no = 0x7F11004D;
    public static final int aihelp_op_cs = 0x7F11004E;
    public static final int aihelp_permission_denied = 0x7F11004F;
    public static final int aihelp_permission_ignored = 0x7F110050;
    public static final int aihelp_permission_settings = 0x7F110051;
    public static final int aihelp_rate_additional_feedback_message = 0x7F110052;
    public static final int aihelp_rate_app_hint = 0x7F110053;
    public static final int aihelp_rate_button = 0x7F110054;
    public static final int aihelp_rate_dissatisfied = 0x7F110055;
    public static final int aihelp_rate_finished = 0x7F110056;
    public static final int aihelp_rate_request = 0x7F110057;
    public static final int aihelp_rate_satisfied = 0x7F110058;
    public static final int aihelp_saturday = 0x7F110059;
    public static final int aihelp_sunday = 0x7F11005A;
    public static final int aihelp_thursday = 0x7F11005B;
    public static final int aihelp_ticket_closed = 0x7F11005C;
    public static final int aihelp_tuesday = 0x7F11005D;
    public static final int aihelp_view_details = 0x7F11005E;
    public static final int aihelp_wednesday = 0x7F11005F;
    public static final int aihelp_yes = 0x7F110060;
    public static final int aihelp_yesterday = 0x7F110061;
    /**
     * The value 0x7F110062 is skipped; this block then runs 0x7F110063 through 0x7F11007F, 29
     * values for 29 fields, counting the blank final below whose value comes from the static
     * block.
     */
    public static final int app_name = 0x7F110063;
    public static final int appbar_scrolling_view_behavior = 0x7F110064;
    public static final int banner_adapter_null_error = 0x7F110065;
    public static final int banner_adapter_use_error = 0x7F110066;
    public static final int base_album = 0x7F110067;
    public static final int base_balance = 0x7F110068;
    public static final int base_busy = 0x7F110069;
    public static final int base_call = 0x7F11006A;
    public static final int base_camera = 0x7F11006B;
    public static final int base_cancel = 0x7F11006C;
    public static final int base_confirm = 0x7F11006D;
    public static final int base_days_ago = 0x7F11006E;
    public static final int base_delete = 0x7F11006F;
    public static final int base_dialog_report = 0x7F110070;
    public static final int base_dialog_report_succeed = 0x7F110071;
    public static final int base_hours_ago = 0x7F110072;
    /**
     * Declared without an initializer, so the Java rules demand exactly one assignment before the
     * class finishes initializing; the static block supplies 0x7F110073, which fits between
     * 0x7F110072 above and 0x7F110074 below. Being a blank final, it is not a constant expression:
     * it cannot serve as a switch case label or an annotation element value, and readers fetch it
     * at run time instead of inlining it.
     */
    public static final int base_message;
    public static final int base_minutes_ago = 0x7F110074;
    public static final int base_more = 0x7F110075;
    public static final int base_network_error = 0x7F110076;
    public static final int base_not_data = 0x7F110077;
    public static final int base_offline = 0x7F110078;
    public static final int base_online = 0x7F110079;
    public static final int base_submit = 0x7F11007A;
    public static final int base_top_up = 0x7F11007B;
    public static final int base_uid = 0x7F11007C;
    public static final int base_variable_diamonds = 0x7F11007D;
    public static final int base_video_chat = 0x7F11007E;
    public static final int base_video_price = 0x7F11007F;
    /**
     * 0x7F110080 is skipped, so these two take 0x7F110081 and 0x7F110082.
     */
    public static final int bottom_sheet_behavior = 0x7F110081;
    public static final int bottomsheet_action_expand_halfway = 0x7F110082;
    /**
     * Five consecutive values, 0x7F11008B through 0x7F11008F, after a skip of 0x83 through 0x8A.
     */
    public static final int character_counter_content_description = 0x7F11008B;
    public static final int character_counter_overflowed_content_description = 0x7F11008C;
    public static final int character_counter_pattern = 0x7F11008D;
    public static final int chip_text = 0x7F11008E;
    public static final int clear_text_end_icon_content_description = 0x7F11008F;
    /**
     * From here to the line holding 0x7F1100B9 the values run without a break, 0x91 through 0xB9,
     * which is 41 values for 41 fields; 0x7F110090 is the one value skipped just before.
     */
    public static final int com_facebook_device_auth_instructions = 0x7F110091;
    public static final int com_facebook_image_download_unknown_error = 0x7F110092;
    public static final int com_facebook_internet_permission_error_message = 0x7F110093;
    public static final int com_facebook_internet_permission_error_title = 0x7F110094;
    public static final int com_facebook_like_button_liked = 0x7F110095;
    public static final int com_facebook_like_button_not_liked = 0x7F110096;
    public static final int com_facebook_loading = 0x7F110097;
    public static final int com_facebook_loginview_cancel_action = 0x7F110098;
    public static final int com_facebook_loginview_log_in_button = 0x7F110099;
    public static final int com_facebook_loginview_log_in_button_continue = 0x7F11009A;
    public static final int com_facebook_loginview_log_in_button_long = 0x7F11009B;
    public static final int com_facebook_loginview_log_out_action = 0x7F11009C;
    public static final int com_facebook_loginview_log_out_button = 0x7F11009D;
    public static final int com_facebook_loginview_logged_in_as = 0x7F11009E;
    public static final int com_facebook_loginview_logged_in_using_facebook = 0x7F11009F;
    public static final int com_facebook_send_button_text = 0x7F1100A0;
    public static final int com_facebook_share_button_text = 0x7F1100A1;
    public static final int com_facebook_smart_device_instructions = 0x7F1100A2;
    public static final int com_facebook_smart_device_instructions_or = 0x7F1100A3;
    public static final int com_facebook_smart_login_confirmation_cancel = 0x7F1100A4;
    public static final int com_facebook_smart_login_confirmation_continue_as = 0x7F1100A5;
    public static final int com_facebook_smart_login_confirmation_title = 0x7F1100A6;
    public static final int com_facebook_tooltip_default = 0x7F1100A7;
    public static final int common_google_play_services_enable_button = 0x7F1100A8;
    public static final int common_google_play_services_enable_text = 0x7F1100A9;
    public static final int common_google_play_services_enable_title = 0x7F1100AA;
    public static final int common_google_play_services_install_button = 0x7F1100AB;
    public static final int common_google_play_services_install_text = 0x7F1100AC;
    public static final int common_google_play_services_install_title = 0x7F1100AD;
    public static final int common_google_play_services_notification_channel_name = 0x7F1100AE;
    public static final int common_google_play_services_notification_ticker = 0x7F1100AF;
    public static final int common_google_play_services_unknown_issue = 0x7F1100B0;
    public static final int common_google_play_services_unsupported_text = 0x7F1100B1;
    public static final int common_google_play_services_update_button = 0x7F1100B2;
    public static final int common_google_play_services_update_text = 0x7F1100B3;
    public static final int common_google_play_services_update_title = 0x7F1100B4;
    public static final int common_google_play_services_updating_text = 0x7F1100B5;
    public static final int common_google_play_services_wear_update_text = 0x7F1100B6;
    public static final int common_open_on_phone = 0x7F1100B7;
    public static final int common_signin_button_text = 0x7F1100B8;
    public static final int common_signin_button_text_long = 0x7F1100B9;
    /**
     * A single field at 0x7F1100C9, following a skip of 0xBA through 0xC8.
     */
    public static final int define_roundedimageview = 0x7F1100C9;
    /**
     * These six take 0x7F1100D3 and 0x7F1100D4, then 0x7F1100DA through 0x7F1100DD, skipping 0xD5
     * through 0xD9 in between.
     */
    public static final int dialog_ban_tip = 0x7F1100D3;
    public static final int dialog_default_confirm = 0x7F1100D4;
    public static final int dialog_loading_hint = 0x7F1100DA;
    public static final int dialog_policy_1 = 0x7F1100DB;
    public static final int dialog_policy_2 = 0x7F1100DC;
    public static final int dialog_policy_title = 0x7F1100DD;
    /**
     * Two isolated values, 0x7F1100EC and 0x7F1100EF, with 0xED and 0xEE skipped.
     */
    public static final int error_data = 0x7F1100EC;
    public static final int error_icon_content_description = 0x7F1100EF;
    /**
     * A second blank final; the static block gives it 0x7F1100F8, one below the 0x7F1100F9 on the
     * next line, which keeps the ascending order intact. Code that reads it by name causes
     * ResourceIds to be initialized if it has not been already, whereas reading the literal-valued
     * fields does not.
     */
    public static final int exit_tip;
    /**
     * Values here are not all consecutive: 0x7F1100FB is skipped between 0xFA and 0xFC, and
     * 0x7F110104 through 0x7F110106 are skipped between 0x103 and 0x107.
     */
    public static final int exo_controls_fastforward_description = 0x7F1100F9;
    public static final int exo_controls_fullscreen_description = 0x7F1100FA;
    public static final int exo_controls_next_description = 0x7F1100FC;
    public static final int exo_controls_pause_description = 0x7F1100FD;
    public static final int exo_controls_play_description = 0x7F1100FE;
    public static final int exo_controls_previous_description = 0x7F1100FF;
    public static final int exo_controls_repeat_all_description = 0x7F110100;
    public static final int exo_controls_repeat_off_description = 0x7F110101;
    public static final int exo_controls_repeat_one_description = 0x7F110102;
    public static final int exo_controls_rewind_description = 0x7F110103;
    public static final int exo_controls_stop_description = 0x7F110107;
    public static final int exo_controls_vr_description = 0x7F110108;
    /**
     * From here to the line holding 0x7F110124 the run is unbroken, 0x109 through 0x124, giving 28
     * fields for 28 values.
     */
    public static final int exo_download_completed = 0x7F110109;
    public static final int exo_download_description = 0x7F11010A;
    public static final int exo_download_downloading = 0x7F11010B;
    public static final int exo_download_failed = 0x7F11010C;
    public static final int exo_download_notification_channel_name = 0x7F11010D;
    public static final int exo_download_removing = 0x7F11010E;
    public static final int exo_item_list = 0x7F11010F;
    public static final int exo_track_bitrate = 0x7F110110;
    public static final int exo_track_mono = 0x7F110111;
    public static final int exo_track_resolution = 0x7F110112;
    public static final int exo_track_role_alternate = 0x7F110113;
    public static final int exo_track_role_closed_captions = 0x7F110114;
    public static final int exo_track_role_commentary = 0x7F110115;
    public static final int exo_track_role_supplementary = 0x7F110116;
    public static final int exo_track_selection_auto = 0x7F110117;
    public static final int exo_track_selection_none = 0x7F110118;
    public static final int exo_track_selection_title_audio = 0x7F110119;
    public static final int exo_track_selection_title_text = 0x7F11011A;
    public static final int exo_track_selection_title_video = 0x7F11011B;
    public static final int exo_track_stereo = 0x7F11011C;
    public static final int exo_track_surround = 0x7F11011D;
    public static final int exo_track_surround_5_point_1 = 0x7F11011E;
    public static final int exo_track_surround_7_point_1 = 0x7F11011F;
    public static final int exo_track_unknown = 0x7F110120;
    public static final int exposed_dropdown_menu_content_description = 0x7F110121;
    public static final int fab_transformation_scrim_behavior = 0x7F110122;
    public static final int fab_transformation_sheet_behavior = 0x7F110123;
    public static final int fcm_fallback_notification_channel_label = 0x7F110124;
    /**
     * Two consecutive values, 0x7F110129 and 0x7F11012A, after a skip of 0x125 through 0x128.
     */
    public static final int gift_show = 0x7F110129;
    public static final int give_gift = 0x7F11012A;
    /**
     * Seven consecutive values, 0x7F11012F through 0x7F110135, after a skip of 0x12B through
     * 0x12E.
     */
    public static final int hide_bottom_view_on_scroll_behavior = 0x7F11012F;
    public static final int home_dialog_report_text_1 = 0x7F110130;
    public static final int home_dialog_report_text_2 = 0x7F110131;
    public static final int home_dialog_report_text_3 = 0x7F110132;
    public static final int home_dialog_report_text_4 = 0x7F110133;
    public static final int home_dialog_report_text_5 = 0x7F110134;
    public static final int home_dialog_report_text_6 = 0x7F110135;
    /**
     * Three consecutive values, 0x7F11013D through 0x7F11013F; the next field jumps to 0x7F110141,
     * skipping 0x140.
     */
    public static final int icon_content_description = 0x7F11013D;
    public static final int indicator_color_error = 0x7F11013E;
    public static final int indicator_null_error = 0x7F11013F;
    /**
     * Ten consecutive values, 0x7F110141 through 0x7F11014A.
     */
    public static final int item_view_role_description = 0x7F110141;
    public static final int library_roundedimageview_author = 0x7F110142;
    public static final int library_roundedimageview_authorWebsite = 0x7F110143;
    public static final int library_roundedimageview_isOpenSource = 0x7F110144;
    public static final int library_roundedimageview_libraryDescription = 0x7F110145;
    public static final int library_roundedimageview_libraryName = 0x7F110146;
    public static final int library_roundedimageview_libraryVersion = 0x7F110147;
    public static final int library_roundedimageview_libraryWebsite = 0x7F110148;
    public static final int library_roundedimageview_licenseId = 0x7F110149;
    public static final int library_roundedimageview_repositoryLink = 0x7F11014A;
    /**
     * These three are blank finals given 0x7F110153, 0x7F110154 and 0x7F110155 by the static
     * block, so together with the literal fields that follow they form an unbroken run of 24
     * values up to 0x7F11016A. Like the other blank finals they cannot be used where Java needs a
     * constant expression, such as a case label.
     */
    public static final int main_home;
    public static final int main_mine;
    public static final int main_rank;
    /**
     * Continues directly from the three blank finals above at 0x7F110156; the literals from here
     * through 0x7F11016A are compile-time constants and are inlined into readers.
     */
    public static final int main_rating_dialog_btn_dislike = 0x7F110156;
    public static final int main_rating_dialog_btn_later = 0x7F110157;
    public static final int main_rating_dialog_btn_rate = 0x7F110158;
    public static final int main_rating_dialog_content = 0x7F110159;
    public static final int main_rating_dialog_title = 0x7F11015A;
    public static final int main_rating_prompt = 0x7F11015B;
    public static final int material_clock_display_divider = 0x7F11015C;
    public static final int material_clock_toggle_content_description = 0x7F11015D;
    public static final int material_hour_selection = 0x7F11015E;
    public static final int material_hour_suffix = 0x7F11015F;
    public static final int material_minute_selection = 0x7F110160;
    public static final int material_minute_suffix = 0x7F110161;
    public static final int material_slider_range_end = 0x7F110162;
    public static final int material_slider_range_start = 0x7F110163;
    public static final int material_timepicker_am = 0x7F110164;
    public static final int material_timepicker_clock_mode_description = 0x7F110165;
    public static final int material_timepicker_hour = 0x7F110166;
    public static final int material_timepicker_minute = 0x7F110167;
    public static final int material_timepicker_pm = 0x7F110168;
    public static final int material_timepicker_select_time = 0x7F110169;
    public static final int material_timepicker_text_input_mode_description = 0x7F11016A;
    /**
     * After a skip of 0x16B through 0x18A, this block runs unbroken from 0x7F11018B to 0x7F1101AD,
     * 35 fields for 35 values.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7F11018B;
    public static final int mtrl_chip_close_icon_content_description = 0x7F11018C;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7F11018D;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7F11018E;
    public static final int mtrl_picker_a11y_next_month = 0x7F11018F;
    public static final int mtrl_picker_a11y_prev_month = 0x7F110190;
    public static final int mtrl_picker_announce_current_selection = 0x7F110191;
    public static final int mtrl_picker_cancel = 0x7F110192;
    public static final int mtrl_picker_confirm = 0x7F110193;
    public static final int mtrl_picker_date_header_selected = 0x7F110194;
    public static final int mtrl_picker_date_header_title = 0x7F110195;
    public static final int mtrl_picker_date_header_unselected = 0x7F110196;
    public static final int mtrl_picker_day_of_week_column_header = 0x7F110197;
    public static final int mtrl_picker_invalid_format = 0x7F110198;
    public static final int mtrl_picker_invalid_format_example = 0x7F110199;
    public static final int mtrl_picker_invalid_format_use = 0x7F11019A;
    public static final int mtrl_picker_invalid_range = 0x7F11019B;
    public static final int mtrl_picker_navigate_to_year_description = 0x7F11019C;
    public static final int mtrl_picker_out_of_range = 0x7F11019D;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7F11019E;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7F11019F;
    public static final int mtrl_picker_range_header_selected = 0x7F1101A0;
    public static final int mtrl_picker_range_header_title = 0x7F1101A1;
    public static final int mtrl_picker_range_header_unselected = 0x7F1101A2;
    public static final int mtrl_picker_save = 0x7F1101A3;
    public static final int mtrl_picker_text_input_date_hint = 0x7F1101A4;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7F1101A5;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7F1101A6;
    public static final int mtrl_picker_text_input_day_abbr = 0x7F1101A7;
    public static final int mtrl_picker_text_input_month_abbr = 0x7F1101A8;
    public static final int mtrl_picker_text_input_year_abbr = 0x7F1101A9;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7F1101AA;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7F1101AB;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7F1101AC;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7F1101AD;
    /**
     * Five consecutive values, 0x7F1101B3 through 0x7F1101B7, following a skip of 0x1AE through
     * 0x1B2.
     */
    public static final int password_toggle_content_description = 0x7F1101B3;
    public static final int path_password_eye = 0x7F1101B4;
    public static final int path_password_eye_mask_strike_through = 0x7F1101B5;
    public static final int path_password_eye_mask_visible = 0x7F1101B6;
    public static final int path_password_strike_through = 0x7F1101B7;
    /**
     * Twelve consecutive values, 0x7F1101BA through 0x7F1101C5, after 0x1B8 and 0x1B9 are skipped.
     */
    public static final int permission_name_activity_recognition = 0x7F1101BA;
    public static final int permission_name_calendar = 0x7F1101BB;
    public static final int permission_name_call_log = 0x7F1101BC;
    public static final int permission_name_camera = 0x7F1101BD;
    public static final int permission_name_contacts = 0x7F1101BE;
    public static final int permission_name_location = 0x7F1101BF;
    public static final int permission_name_microphone = 0x7F1101C0;
    public static final int permission_name_phone = 0x7F1101C1;
    public static final int permission_name_sensors = 0x7F1101C2;
    public static final int permission_name_sms = 0x7F1101C3;
    public static final int permission_name_storage = 0x7F1101C4;
    public static final int permission_requesting = 0x7F1101C5;
    /**
     * From here the values are sparse: 0x7F1101E5, 0x7F110205, 0x7F11020D, 0x7F110248 and
     * 0x7F11024B each stand alone, with wide skips between them.
     */
    public static final int person_diamonds_text = 0x7F1101E5;
    public static final int person_vip_go = 0x7F110205;
    public static final int person_vip_tips = 0x7F11020D;
    public static final int search_menu_title = 0x7F110248;
    public static final int send_gift_loading_tips = 0x7F11024B;
    /**
     * Ten consecutive values, 0x7F11024E through 0x7F110257, after 0x24C and 0x24D are skipped.
     */
    public static final int srl_component_falsify = 0x7F11024E;
    public static final int srl_content_empty = 0x7F11024F;
    public static final int srl_footer_failed = 0x7F110250;
    public static final int srl_footer_finish = 0x7F110251;
    public static final int srl_footer_loading = 0x7F110252;
    public static final int srl_footer_nothing = 0x7F110253;
    public static final int srl_footer_pulling = 0x7F110254;
    public static final int srl_footer_refreshing = 0x7F110255;
    public static final int srl_footer_release = 0x7F110256;
    public static final int status_bar_notification_info_overflow = 0x7F110257;
    /**
     * Nine consecutive values, 0x7F11026B through 0x7F110273, following a skip of 0x258 through
     * 0x26A.
     */
    public static final int updata_version_dialog_content = 0x7F11026B;
    public static final int updata_version_dialog_title = 0x7F11026C;
    public static final int updata_version_dialog_update = 0x7F11026D;
    public static final int updata_version_download_dialog_finsh_prompt = 0x7F11026E;
    public static final int updata_version_download_finsh = 0x7F11026F;
    public static final int updata_version_download_finsh_prompt = 0x7F110270;
    public static final int updata_version_downloading = 0x7F110271;
    public static final int updata_version_install = 0x7F110272;
    public static final int updata_version_not_download = 0x7F110273;
    /**
     * The last block, five consecutive values from 0x7F1102A7 to 0x7F1102AB, which is also the
     * largest value in the class.
     */
    public static final int x_recycler_click_load_more = 0x7F1102A7;
    public static final int x_recycler_data_empty = 0x7F1102A8;
    public static final int x_recycler_load_error = 0x7F1102A9;
    public static final int x_recycler_load_more_message = 0x7F1102AA;
    public static final int x_recycler_more_not = 0x7F1102AB;

    static {
        // Runs once, when the class is first initialized, and assigns each of the five blank
        // finals exactly once; the compiler rejects the class if any of them is left unassigned or
        // assigned twice. Each value sits in the gap its field's position in the declaration list
        // leaves open, so the ascending order seen in the declarations still holds for the class
        // as a whole.
        base_message = 0x7F110073;
        exit_tip = 0x7F1100F8;
        // These three consecutive values, 0x7F110153 through 0x7F110155, line up with the literal
        // 0x7F110156 that follows their declarations, so swapping or renumbering them would break
        // the ascending sequence and risk a clash with a neighbouring field.
        main_home = 0x7F110153;
        main_mine = 0x7F110154;
        main_rank = 0x7F110155;
    }
}
