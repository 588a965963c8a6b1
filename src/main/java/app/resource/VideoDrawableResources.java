/*
 * Declares compile-time int constants holding drawable resource ids, grouped by the prefixes
 * base_, gift_, radio_ and video_. They are static final ints set from constant expressions, so
 * their values are inlined into any class that reads them, and changing one here requires those
 * classes to be recompiled too.
 */
package app.resource;

/**
 * Values rise in declaration order but skip some numbers, such as the one between base_icon_man
 * and base_icon_not_data, so an id cannot be found by counting from a neighbour.
 */
public final class VideoDrawableResources {
    public static final int base_btn_call_video_bg=2131623938;
    public static final int base_btn_icon_video=2131623939;
    public static final int base_default_image=2131623940;
    public static final int base_default_my_portrait=2131623941;
    public static final int base_dialog_ration=2131623942;
    public static final int base_icon_black_back=2131623943;
    public static final int base_icon_default_man=2131623944;
    public static final int base_icon_default_woman=2131623945;
    public static final int base_icon_diamonds=2131623946;
    public static final int base_icon_dislike=2131623947;
    public static final int base_icon_feedback=2131623948;
    public static final int base_icon_feedback_bg=2131623949;
    public static final int base_icon_like=2131623950;
    public static final int base_icon_logo=2131623951;
    public static final int base_icon_man=2131623952;
    public static final int base_icon_not_data=2131623954;
    public static final int base_icon_play=2131623955;
    public static final int base_icon_small_diamonds=2131623956;
    public static final int base_icon_stop=2131623957;
    public static final int base_icon_white_back=2131623958;
    public static final int base_icon_woman=2131623959;
    public static final int base_popular_photo_default=2131623960;
    public static final int base_top_bg=2131623961;
    public static final int base_video_look_black=2131623962;
    /**
     * The three VIP level ids run consecutively from 2131623963 to 2131623965, so level n here
     * equals base_vip_level_1 plus n minus 1 for n from 1 to 3.
     */
    public static final int base_vip_level_1=2131623963;
    public static final int base_vip_level_2=2131623964;
    public static final int base_vip_level_3=2131623965;
    public static final int default_video_big_bg=2131623967;
    public static final int gift_icon_arrow=2131623984;
    public static final int gift_icon_right=2131623985;
    public static final int gift_multiple=2131623986;
    /**
     * gift_multiple_0 through gift_multiple_9 are consecutive, so digit d maps to 2131623987 + d.
     * For example, d = 4 gives 2131623991, which is gift_multiple_4, and gift_multiple itself sits
     * just before at 2131623986.
     */
    public static final int gift_multiple_0=2131623987;
    public static final int gift_multiple_1=2131623988;
    public static final int gift_multiple_2=2131623989;
    public static final int gift_multiple_3=2131623990;
    public static final int gift_multiple_4=2131623991;
    public static final int gift_multiple_5=2131623992;
    public static final int gift_multiple_6=2131623993;
    public static final int gift_multiple_7=2131623994;
    public static final int gift_multiple_8=2131623995;
    public static final int gift_multiple_9=2131623996;
    /**
     * radio_normal and radio_press are adjacent ids, 2131624112 and 2131624113.
     */
    public static final int radio_normal=2131624112;
    public static final int radio_press=2131624113;
    public static final int video_icon_ban_microphone=2131624143;
    public static final int video_icon_cancel=2131624144;
    public static final int video_icon_decoration_left=2131624145;
    public static final int video_icon_decoration_right=2131624146;
    public static final int video_icon_error=2131624147;
    public static final int video_icon_gift=2131624148;
    public static final int video_icon_lock=2131624149;
    public static final int video_icon_long_cancel=2131624150;
    public static final int video_icon_open_microphone=2131624151;
    public static final int video_icon_pink_up=2131624152;
    public static final int video_icon_recharge=2131624153;
    public static final int video_icon_report=2131624154;
    public static final int video_icon_select=2131624155;
    public static final int video_icon_switch_camera=2131624156;
    public static final int video_icon_voice_mode=2131624157;
}
