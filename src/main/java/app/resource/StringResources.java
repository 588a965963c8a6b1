/*
 * Holds one fixed int id per named entry as public static final fields, with no methods and no
 * mutable state, so a caller just reads a field such as app_name to get its number. Fields are
 * declared in ASCII name order, and their values rise strictly in that same order from 2131820544
 * to 2131821227, so no two names share an id and an id leads back to exactly one field. Most
 * fields are constant variables set at their declaration; fourteen are blank finals set in the
 * static initializer at the end. That split decides how callers compile against each field and
 * when this class gets initialized.
 */
package app.resource;

/**
 * Marked final so it cannot be subclassed. Every member is a static int, so callers never need an
 * instance. Because values track name order, a new field has to be slotted at its alphabetical
 * position with a value between its neighbours; otherwise the ascending order and the one-to-one
 * id mapping no longer hold.
 */
public final class StringResources {
    /**
     * Starts the abc_ run, whose 27 fields take the 27 consecutive values 2131820544 through
     * 2131820570 with no holes. The next field then jumps to 2131820599, so the values between are
     * held by no name here.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Starts the aihelp_ run of 43 fields on the unbroken range 2131820599 to 2131820641. Within
     * it, ids follow spelling and not meaning; for example aihelp_no is 2131820621 and aihelp_yes
     * is 2131820640.
     */
    public static final int aihelp_behavior_recyclerview = 2131820599;
    public static final int aihelp_behavior_title = 2131820600;
    public static final int aihelp_chat_hint = 2131820601;
    public static final int aihelp_data_not_found_msg = 2131820602;
    public static final int aihelp_faq_feedback = 2131820603;
    public static final int aihelp_faq_feedback_suggest = 2131820604;
    public static final int aihelp_faq_feedback_thanks = 2131820605;
    public static final int aihelp_faq_fetching_faqs = 2131820606;
    public static final int aihelp_faq_search_empty = 2131820607;
    public static final int aihelp_faq_search_hint = 2131820608;
    /**
     * The weekday ids follow alphabetical order, not calendar order: friday 2131820609, monday
     * 2131820613, saturday 2131820633, sunday 2131820634. No weekday id can be computed by adding
     * a day offset to another, so each one has to be read from its own field.
     */
    public static final int aihelp_friday = 2131820609;
    public static final int aihelp_media_upload_err_format = 2131820610;
    public static final int aihelp_media_upload_err_net = 2131820611;
    public static final int aihelp_media_upload_err_size = 2131820612;
    public static final int aihelp_monday = 2131820613;
    public static final int aihelp_network_check_fine = 2131820614;
    public static final int aihelp_network_check_in_progress = 2131820615;
    public static final int aihelp_network_check_poor = 2131820616;
    public static final int aihelp_network_checking = 2131820617;
    public static final int aihelp_network_error_msg = 2131820618;
    public static final int aihelp_network_no_connect = 2131820619;
    public static final int aihelp_network_upload_log_title = 2131820620;
    public static final int aihelp_no = 2131820621;
    public static final int aihelp_op_cs = 2131820622;
    public static final int aihelp_permission_denied = 2131820623;
    public static final int aihelp_permission_ignored = 2131820624;
    public static final int aihelp_permission_settings = 2131820625;
    public static final int aihelp_rate_additional_feedback_message = 2131820626;
    public static final int aihelp_rate_app_hint = 2131820627;
    public static final int aihelp_rate_button = 2131820628;
    public static final int aihelp_rate_dissatisfied = 2131820629;
    public static final int aihelp_rate_finished = 2131820630;
    public static final int aihelp_rate_request = 2131820631;
    public static final int aihelp_rate_satisfied = 2131820632;
    public static final int aihelp_saturday = 2131820633;
    public static final int aihelp_sunday = 2131820634;
    public static final int aihelp_thursday = 2131820635;
    public static final int aihelp_ticket_closed = 2131820636;
    public static final int aihelp_tuesday = 2131820637;
    public static final int aihelp_view_details = 2131820638;
    public static final int aihelp_wednesday = 2131820639;
    public static final int aihelp_yes = 2131820640;
    public static final int aihelp_yesterday = 2131820641;
    /**
     * 2131820642 is skipped between aihelp_yesterday and app_name. It is also ASCII order that
     * places app_name before appbar_…, because '_' sorts before 'b'.
     */
    public static final int app_name = 2131820643;
    public static final int appbar_scrolling_view_behavior = 2131820644;
    public static final int banner_adapter_null_error = 2131820645;
    public static final int banner_adapter_use_error = 2131820646;
    /**
     * The base_ run spans 2131820647 to 2131820671 with no holes once the four block-assigned
     * members are counted. Those members keep their alphabetical slots by value even though they
     * get their numbers later, in the static initializer.
     */
    public static final int base_album = 2131820647;
    public static final int base_balance = 2131820648;
    public static final int base_busy = 2131820649;
    public static final int base_call = 2131820650;
    public static final int base_camera = 2131820651;
    /**
     * This is a blank final whose value arrives in the static initializer, 2131820652, which fills
     * the hole between base_camera at 2131820651 and base_days_ago at 2131820654. Since it is not
     * a constant expression, it cannot serve as a switch case label or an annotation value, and
     * each read goes through this class at run time.
     */
    public static final int base_cancel;
    /**
     * This is also a blank final, set to 2131820653 in the static initializer, directly after
     * base_cancel. Anything in another class that compares against it reads the field at run time
     * instead of having the number folded into its own code.
     */
    public static final int base_confirm;
    public static final int base_days_ago = 2131820654;
    public static final int base_delete = 2131820655;
    public static final int base_dialog_report = 2131820656;
    /**
     * This blank final gets 2131820657 in the static initializer, one past base_dialog_report's
     * 2131820656. The two neighbouring ids therefore differ in how callers bind to them, even
     * though their values are adjacent.
     */
    public static final int base_dialog_report_succeed;
    public static final int base_hours_ago = 2131820658;
    public static final int base_message = 2131820659;
    public static final int base_minutes_ago = 2131820660;
    public static final int base_more = 2131820661;
    public static final int base_network_error = 2131820662;
    public static final int base_not_data = 2131820663;
    public static final int base_offline = 2131820664;
    public static final int base_online = 2131820665;
    public static final int base_submit = 2131820666;
    public static final int base_top_up = 2131820667;
    /**
     * This blank final is set to 2131820668 in the static initializer, which closes the gap
     * between base_top_up at 2131820667 and base_variable_diamonds at 2131820669.
     */
    public static final int base_uid;
    public static final int base_variable_diamonds = 2131820669;
    public static final int base_video_chat = 2131820670;
    public static final int base_video_price = 2131820671;
    /**
     * 2131820672 is skipped here, and the value after bottomsheet_action_expand_halfway jumps from
     * 2131820674 to 2131820683. ASCII order puts bottom_sheet_… before bottomsheet_…, because '_'
     * sorts before 's'.
     */
    public static final int bottom_sheet_behavior = 2131820673;
    public static final int bottomsheet_action_expand_halfway = 2131820674;
    /**
     * The three character_counter_ ids run from 2131820683 to 2131820685. chip_text, clear_text_…
     * and click_to_restart then continue without a hole up to 2131820688.
     */
    public static final int character_counter_content_description = 2131820683;
    public static final int character_counter_overflowed_content_description = 2131820684;
    public static final int character_counter_pattern = 2131820685;
    public static final int chip_text = 2131820686;
    public static final int clear_text_end_icon_content_description = 2131820687;
    public static final int click_to_restart = 2131820688;
    /**
     * The com_facebook_ run covers 23 names on the contiguous span 2131820689 to 2131820711. com_…
     * sorts before common_… because '_' precedes 'm', and that is why this run comes first.
     */
    public static final int com_facebook_device_auth_instructions = 2131820689;
    public static final int com_facebook_image_download_unknown_error = 2131820690;
    public static final int com_facebook_internet_permission_error_message = 2131820691;
    public static final int com_facebook_internet_permission_error_title = 2131820692;
    public static final int com_facebook_like_button_liked = 2131820693;
    public static final int com_facebook_like_button_not_liked = 2131820694;
    public static final int com_facebook_loading = 2131820695;
    public static final int com_facebook_loginview_cancel_action = 2131820696;
    public static final int com_facebook_loginview_log_in_button = 2131820697;
    public static final int com_facebook_loginview_log_in_button_continue = 2131820698;
    public static final int com_facebook_loginview_log_in_button_long = 2131820699;
    public static final int com_facebook_loginview_log_out_action = 2131820700;
    public static final int com_facebook_loginview_log_out_button = 2131820701;
    public static final int com_facebook_loginview_logged_in_as = 2131820702;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131820703;
    public static final int com_facebook_send_button_text = 2131820704;
    public static final int com_facebook_share_button_text = 2131820705;
    public static final int com_facebook_smart_device_instructions = 2131820706;
    public static final int com_facebook_smart_device_instructions_or = 2131820707;
    public static final int com_facebook_smart_login_confirmation_cancel = 2131820708;
    public static final int com_facebook_smart_login_confirmation_continue_as = 2131820709;
    public static final int com_facebook_smart_login_confirmation_title = 2131820710;
    public static final int com_facebook_tooltip_default = 2131820711;
    /**
     * The common_ run continues straight on from 2131820712 to 2131820729. Inside it, update_title
     * at 2131820724 comes before updating_text at 2131820725, because 'e' precedes 'i'.
     */
    public static final int common_google_play_services_enable_button = 2131820712;
    public static final int common_google_play_services_enable_text = 2131820713;
    public static final int common_google_play_services_enable_title = 2131820714;
    public static final int common_google_play_services_install_button = 2131820715;
    public static final int common_google_play_services_install_text = 2131820716;
    public static final int common_google_play_services_install_title = 2131820717;
    public static final int common_google_play_services_notification_channel_name = 2131820718;
    public static final int common_google_play_services_notification_ticker = 2131820719;
    public static final int common_google_play_services_unknown_issue = 2131820720;
    public static final int common_google_play_services_unsupported_text = 2131820721;
    public static final int common_google_play_services_update_button = 2131820722;
    public static final int common_google_play_services_update_text = 2131820723;
    public static final int common_google_play_services_update_title = 2131820724;
    public static final int common_google_play_services_updating_text = 2131820725;
    public static final int common_google_play_services_wear_update_text = 2131820726;
    public static final int common_open_on_phone = 2131820727;
    public static final int common_signin_button_text = 2131820728;
    public static final int common_signin_button_text_long = 2131820729;
    /**
     * From here the ids grow sparse: define_roundedimageview is 2131820745, dialog_default_confirm
     * is 2131820756 and dialog_loading_hint is 2131820762. The numbers between them belong to no
     * field in this class.
     */
    public static final int define_roundedimageview = 2131820745;
    public static final int dialog_default_confirm = 2131820756;
    public static final int dialog_loading_hint = 2131820762;
    public static final int error_data = 2131820780;
    public static final int error_icon_content_description = 2131820783;
    /**
     * The exo_ run is 40 names on the unbroken range 2131820793 to 2131820832; its 16
     * exo_controls_ names take 2131820793 to 2131820808. Within the run,
     * exo_controls_pause_description sorts before exo_controls_play_description, and their ids
     * follow that order.
     */
    public static final int exo_controls_fastforward_description = 2131820793;
    public static final int exo_controls_fullscreen_description = 2131820794;
    public static final int exo_controls_hide = 2131820795;
    public static final int exo_controls_next_description = 2131820796;
    public static final int exo_controls_pause_description = 2131820797;
    public static final int exo_controls_play_description = 2131820798;
    public static final int exo_controls_previous_description = 2131820799;
    public static final int exo_controls_repeat_all_description = 2131820800;
    public static final int exo_controls_repeat_off_description = 2131820801;
    public static final int exo_controls_repeat_one_description = 2131820802;
    public static final int exo_controls_rewind_description = 2131820803;
    public static final int exo_controls_show = 2131820804;
    public static final int exo_controls_shuffle_off_description = 2131820805;
    public static final int exo_controls_shuffle_on_description = 2131820806;
    public static final int exo_controls_stop_description = 2131820807;
    public static final int exo_controls_vr_description = 2131820808;
    /**
     * The exo_download_ ids run from 2131820809 to 2131820814, followed by exo_item_list at
     * 2131820815. exo_track_ then continues from 2131820816 to 2131820832, so surround_5_point_1
     * (2131820830) comes directly before surround_7_point_1 (2131820831).
     */
    public static final int exo_download_completed = 2131820809;
    public static final int exo_download_description = 2131820810;
    public static final int exo_download_downloading = 2131820811;
    public static final int exo_download_failed = 2131820812;
    public static final int exo_download_notification_channel_name = 2131820813;
    public static final int exo_download_removing = 2131820814;
    public static final int exo_item_list = 2131820815;
    public static final int exo_track_bitrate = 2131820816;
    public static final int exo_track_mono = 2131820817;
    public static final int exo_track_resolution = 2131820818;
    public static final int exo_track_role_alternate = 2131820819;
    public static final int exo_track_role_closed_captions = 2131820820;
    public static final int exo_track_role_commentary = 2131820821;
    public static final int exo_track_role_supplementary = 2131820822;
    public static final int exo_track_selection_auto = 2131820823;
    public static final int exo_track_selection_none = 2131820824;
    public static final int exo_track_selection_title_audio = 2131820825;
    public static final int exo_track_selection_title_text = 2131820826;
    public static final int exo_track_selection_title_video = 2131820827;
    public static final int exo_track_stereo = 2131820828;
    public static final int exo_track_surround = 2131820829;
    public static final int exo_track_surround_5_point_1 = 2131820830;
    public static final int exo_track_surround_7_point_1 = 2131820831;
    public static final int exo_track_unknown = 2131820832;
    public static final int exposed_dropdown_menu_content_description = 2131820833;
    public static final int fab_transformation_scrim_behavior = 2131820834;
    public static final int fab_transformation_sheet_behavior = 2131820835;
    public static final int fcm_fallback_notification_channel_label = 2131820836;
    public static final int gift_show = 2131820841;
    public static final int give_gift = 2131820842;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820847;
    /**
     * The six numbered report texts hold consecutive ids in suffix order, so text_n happens to
     * equal text_1 plus n minus 1; for example text_3 is 2131820848 + 2 = 2131820850. That
     * relation holds only because of how these literals were chosen, and nothing in the class
     * enforces it.
     */
    public static final int home_dialog_report_text_1 = 2131820848;
    public static final int home_dialog_report_text_2 = 2131820849;
    public static final int home_dialog_report_text_3 = 2131820850;
    public static final int home_dialog_report_text_4 = 2131820851;
    public static final int home_dialog_report_text_5 = 2131820852;
    public static final int home_dialog_report_text_6 = 2131820853;
    public static final int icon_content_description = 2131820861;
    public static final int indicator_color_error = 2131820862;
    public static final int indicator_null_error = 2131820863;
    public static final int item_view_role_description = 2131820865;
    /**
     * The library_roundedimageview_ run covers 9 names on the span 2131820866 to 2131820874. The
     * capital letters in the name suffixes sort before any lowercase letter in ASCII, so
     * libraryDescription (D) precedes libraryName (N).
     */
    public static final int library_roundedimageview_author = 2131820866;
    public static final int library_roundedimageview_authorWebsite = 2131820867;
    public static final int library_roundedimageview_isOpenSource = 2131820868;
    public static final int library_roundedimageview_libraryDescription = 2131820869;
    public static final int library_roundedimageview_libraryName = 2131820870;
    public static final int library_roundedimageview_libraryVersion = 2131820871;
    public static final int library_roundedimageview_libraryWebsite = 2131820872;
    public static final int library_roundedimageview_licenseId = 2131820873;
    public static final int library_roundedimageview_repositoryLink = 2131820874;
    /**
     * The main_rating_ ids run from 2131820886 to 2131820891. material_ continues directly from
     * 2131820892 to 2131820906, and after it the values jump to 2131820939.
     */
    public static final int main_rating_dialog_btn_dislike = 2131820886;
    public static final int main_rating_dialog_btn_later = 2131820887;
    public static final int main_rating_dialog_btn_rate = 2131820888;
    public static final int main_rating_dialog_content = 2131820889;
    public static final int main_rating_dialog_title = 2131820890;
    public static final int main_rating_prompt = 2131820891;
    public static final int material_clock_display_divider = 2131820892;
    public static final int material_clock_toggle_content_description = 2131820893;
    public static final int material_hour_selection = 2131820894;
    public static final int material_hour_suffix = 2131820895;
    public static final int material_minute_selection = 2131820896;
    public static final int material_minute_suffix = 2131820897;
    public static final int material_slider_range_end = 2131820898;
    public static final int material_slider_range_start = 2131820899;
    public static final int material_timepicker_am = 2131820900;
    public static final int material_timepicker_clock_mode_description = 2131820901;
    public static final int material_timepicker_hour = 2131820902;
    public static final int material_timepicker_minute = 2131820903;
    public static final int material_timepicker_pm = 2131820904;
    public static final int material_timepicker_select_time = 2131820905;
    public static final int material_timepicker_text_input_mode_description = 2131820906;
    /**
     * The mtrl_ run is 35 names on the contiguous span 2131820939 to 2131820973. Inside it,
     * text_input_date_hint (2131820964) comes before text_input_date_range_end_hint (2131820965),
     * because 'h' precedes 'r'.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820939;
    public static final int mtrl_chip_close_icon_content_description = 2131820940;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820941;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820942;
    public static final int mtrl_picker_a11y_next_month = 2131820943;
    public static final int mtrl_picker_a11y_prev_month = 2131820944;
    public static final int mtrl_picker_announce_current_selection = 2131820945;
    public static final int mtrl_picker_cancel = 2131820946;
    public static final int mtrl_picker_confirm = 2131820947;
    public static final int mtrl_picker_date_header_selected = 2131820948;
    public static final int mtrl_picker_date_header_title = 2131820949;
    public static final int mtrl_picker_date_header_unselected = 2131820950;
    public static final int mtrl_picker_day_of_week_column_header = 2131820951;
    public static final int mtrl_picker_invalid_format = 2131820952;
    public static final int mtrl_picker_invalid_format_example = 2131820953;
    public static final int mtrl_picker_invalid_format_use = 2131820954;
    public static final int mtrl_picker_invalid_range = 2131820955;
    public static final int mtrl_picker_navigate_to_year_description = 2131820956;
    public static final int mtrl_picker_out_of_range = 2131820957;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820958;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820959;
    public static final int mtrl_picker_range_header_selected = 2131820960;
    public static final int mtrl_picker_range_header_title = 2131820961;
    public static final int mtrl_picker_range_header_unselected = 2131820962;
    public static final int mtrl_picker_save = 2131820963;
    public static final int mtrl_picker_text_input_date_hint = 2131820964;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820965;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820966;
    public static final int mtrl_picker_text_input_day_abbr = 2131820967;
    public static final int mtrl_picker_text_input_month_abbr = 2131820968;
    public static final int mtrl_picker_text_input_year_abbr = 2131820969;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820970;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820971;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820972;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820973;
    /**
     * Past this point the gaps widen. The ids go from no_url at 2131820977 to
     * password_toggle_content_description at 2131820979, and the path_password_ names then fill
     * 2131820980 to 2131820983.
     */
    public static final int no_url = 2131820977;
    public static final int password_toggle_content_description = 2131820979;
    public static final int path_password_eye = 2131820980;
    public static final int path_password_eye_mask_strike_through = 2131820981;
    public static final int path_password_eye_mask_visible = 2131820982;
    public static final int path_password_strike_through = 2131820983;
    /**
     * These three person_ ids are far apart: 2131821029, 2131821061 and 2131821069. Any number
     * between them is unused within this class.
     */
    public static final int person_diamonds_text = 2131821029;
    public static final int person_vip_go = 2131821061;
    public static final int person_vip_tips = 2131821069;
    public static final int replay = 2131821126;
    public static final int search_menu_title = 2131821128;
    public static final int send_gift_loading_tips = 2131821131;
    /**
     * The srl_ run holds 9 names on the range 2131821134 to 2131821142.
     * status_bar_notification_info_overflow continues from there at 2131821143.
     */
    public static final int srl_component_falsify = 2131821134;
    public static final int srl_content_empty = 2131821135;
    public static final int srl_footer_failed = 2131821136;
    public static final int srl_footer_finish = 2131821137;
    public static final int srl_footer_loading = 2131821138;
    public static final int srl_footer_nothing = 2131821139;
    public static final int srl_footer_pulling = 2131821140;
    public static final int srl_footer_refreshing = 2131821141;
    public static final int srl_footer_release = 2131821142;
    /**
     * After status_bar_notification_info_overflow the values jump to 2131821151. The three
     * tips_not_wifi ids then run consecutively to 2131821153.
     */
    public static final int status_bar_notification_info_overflow = 2131821143;
    public static final int tips_not_wifi = 2131821151;
    public static final int tips_not_wifi_cancel = 2131821152;
    public static final int tips_not_wifi_confirm = 2131821153;
    /**
     * The updata_version_ run covers 9 names on the span 2131821163 to 2131821171. The video_ run
     * starts right after it at 2131821172.
     */
    public static final int updata_version_dialog_content = 2131821163;
    public static final int updata_version_dialog_title = 2131821164;
    public static final int updata_version_dialog_update = 2131821165;
    public static final int updata_version_download_dialog_finsh_prompt = 2131821166;
    public static final int updata_version_download_finsh = 2131821167;
    public static final int updata_version_download_finsh_prompt = 2131821168;
    public static final int updata_version_downloading = 2131821169;
    public static final int updata_version_install = 2131821170;
    public static final int updata_version_not_download = 2131821171;
    /**
     * This blank final gets 2131821172 from the static initializer. Its capital H sorts before
     * every lowercase letter, which is why it heads the video_ run ahead of video_balance_text
     * (2131821173).
     */
    public static final int video_Hang_up;
    public static final int video_balance_text = 2131821173;
    /**
     * video_chat_my_net_error is 2131821174 and video_chat_net_error is 2131821175, both assigned
     * in the static initializer. video_chat_other_connect then continues inline at 2131821176.
     */
    public static final int video_chat_my_net_error;
    public static final int video_chat_net_error;
    public static final int video_chat_other_connect = 2131821176;
    public static final int video_cost_text = 2131821177;
    public static final int video_decline = 2131821178;
    /**
     * This blank final gets 2131821179 in the static initializer, the value between video_decline
     * (2131821178) and video_duration_text (2131821180).
     */
    public static final int video_diamond_insufficient;
    public static final int video_duration_text = 2131821180;
    public static final int video_gift_show = 2131821181;
    /**
     * The three hang_up ids, 2131821182 to 2131821184, are all blank finals set in the static
     * initializer. Reading any of them from another class triggers initialization of this class,
     * which reading an inline constant such as video_gift_show does not.
     */
    public static final int video_hang_up_content;
    public static final int video_hang_up_tip;
    public static final int video_hang_up_tip_1;
    public static final int video_loading_failed = 2131821185;
    /**
     * video_new_call (2131821186) and video_not_diamonds (2131821187) come from the static
     * initializer. After video_tip_text at 2131821190 the value 2131821191 is skipped, so
     * video_virtual_free is 2131821192.
     */
    public static final int video_new_call;
    public static final int video_not_diamonds;
    public static final int video_pink_up = 2131821188;
    public static final int video_tip = 2131821189;
    public static final int video_tip_text = 2131821190;
    public static final int video_virtual_free = 2131821192;
    public static final int video_voice_mode = 2131821193;
    public static final int video_voice_mode_tils = 2131821194;
    /**
     * This blank final gets 2131821195 and is the last value of the video_ run. The next field,
     * virtual_text_tips, jumps to 2131821222.
     */
    public static final int video_waiting;
    public static final int virtual_text_tips = 2131821222;
    /**
     * The x_recycler_ run fills 2131821223 to 2131821227; its last field holds the largest id in
     * the class. All values stay well below Integer.MAX_VALUE (2147483647), so every one fits in
     * an int without overflow.
     */
    public static final int x_recycler_click_load_more = 2131821223;
    public static final int x_recycler_data_empty = 2131821224;
    public static final int x_recycler_load_error = 2131821225;
    public static final int x_recycler_load_more_message = 2131821226;
    public static final int x_recycler_more_not = 2131821227;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // Each of the fourteen blank finals must be assigned exactly once in this block, or the
        // class does not compile. The order of the assignments does not matter, because none of
        // them reads another field.
        base_cancel = 2131820652;
        base_confirm = 2131820653;
        base_dialog_report_succeed = 2131820657;
        base_uid = 2131820668;
        // The video_ assignments follow declaration order, and each value lies between the ids of
        // its declared neighbours. For example, 2131821172 sits just below video_balance_text at
        // 2131821173.
        video_Hang_up = 2131821172;
        video_chat_my_net_error = 2131821174;
        video_chat_net_error = 2131821175;
        video_diamond_insufficient = 2131821179;
        video_hang_up_content = 2131821182;
        video_hang_up_tip = 2131821183;
        video_hang_up_tip_1 = 2131821184;
        video_new_call = 2131821186;
        video_not_diamonds = 2131821187;
        // video_waiting's 2131821195 is the largest value set in this block. Like every other
        // assignment here, it runs only once, when the class is initialized.
        video_waiting = 2131821195;
    }
}
