/*
 * Holds named int resource ids as public constants that other code reads by name. Most ids are
 * assigned at their declaration, which makes them compile-time constants that javac copies into
 * any class reading them. Seven are declared blank and set in the static block instead.
 */
package app.binding2;

public final class ImageResources {

    public static final int base_btn_call_video_bg = 2131623938;
    public static final int base_btn_icon_video = 2131623939;
    public static final int base_default_image = 2131623940;
    public static final int base_default_my_portrait = 2131623941;
    public static final int base_dialog_ration = 2131623942;
    public static final int base_icon_black_back = 2131623943;
    public static final int base_icon_default_man = 2131623944;
    public static final int base_icon_default_woman = 2131623945;
    public static final int base_icon_diamonds = 2131623946;
    public static final int base_icon_dislike = 2131623947;
    public static final int base_icon_feedback = 2131623948;
    public static final int base_icon_feedback_bg = 2131623949;
    public static final int base_icon_like = 2131623950;
    public static final int base_icon_logo = 2131623951;
    /**
     * Blank final: its value comes from the static block below, and Java requires each such field
     * to be assigned exactly once there before class initialization finishes.
     */
    public static final int base_icon_man;
    public static final int base_icon_not_data = 2131623954;
    public static final int base_icon_play = 2131623955;
    public static final int base_icon_small_diamonds = 2131623956;
    public static final int base_icon_stop = 2131623957;
    public static final int base_icon_white_back = 2131623958;
    public static final int base_icon_woman;
    public static final int base_popular_photo_default;
    public static final int base_top_bg = 2131623961;
    public static final int base_video_look_black = 2131623962;
    public static final int base_vip_level_1 = 2131623963;
    public static final int base_vip_level_2 = 2131623964;
    public static final int base_vip_level_3 = 2131623965;
    public static final int default_video_big_bg = 2131623967;
    public static final int focus_dislike;
    public static final int focus_like;
    public static final int focus_message = 2131623982;
    public static final int focus_video_call = 2131623983;
    public static final int home_bg = 2131623997;
    public static final int home_icon_delete = 2131623998;
    public static final int home_icon_end = 2131623999;
    public static final int home_icon_girl = 2131624000;
    public static final int home_icon_message = 2131624001;
    public static final int home_icon_popular_all;
    public static final int home_icon_recommend = 2131624003;
    public static final int home_icon_recommend_gou = 2131624004;
    public static final int home_icon_report = 2131624005;
    public static final int home_icon_video = 2131624006;
    public static final int home_icon_video_call = 2131624007;
    public static final int home_popular_video_call;
    public static final int home_recommend_bg = 2131624009;
    public static final int home_recommend_left = 2131624010;
    public static final int home_recommend_right = 2131624011;
    public static final int home_select_area_bg = 2131624012;
    public static final int home_selector_area_bg = 2131624013;
    public static final int radio_normal = 2131624112;
    public static final int radio_press = 2131624113;

    static {
        // These seven fields, assigned here rather than at declaration, are not compile-time
        // constants. Readers load them from this class at run time, which triggers its
        // initialization, and they cannot serve as case labels in a switch. Changing one of these
        // values takes effect without recompiling callers, unlike the other constants, whose
        // values are inlined wherever they are used.
        base_icon_man = 2131623952;
        base_icon_woman = 2131623959;
        base_popular_photo_default = 2131623960;
        focus_dislike = 2131623980;
        focus_like = 2131623981;
        home_icon_popular_all = 2131624002;
        home_popular_video_call = 2131624008;
    }

}
