/*
 * Holds named int constants in one place, one field per drawable name, so other code can refer to
 * them by name. Most fields are set by constant initializers. The three without one are blank
 * finals filled in by the static block below.
 */
package app.res2;

public final class DrawableIds {
    public static final int base_btn_call_video_bg = 2131623938;
    public static final int base_btn_icon_video = 2131623939;
    /**
     * This is a blank final assigned in the static block. Unlike the initialized fields, it is not
     * a compile-time constant, so it cannot be used as a switch case label, and reading it
     * triggers this class's initialization.
     */
    public static final int base_default_image;
    public static final int base_default_my_portrait = 2131623941;
    public static final int base_dialog_ration = 2131623942;
    public static final int base_icon_black_back = 2131623943;
    public static final int base_icon_default_man = 2131623944;
    public static final int base_icon_default_woman = 2131623945;
    public static final int base_icon_diamonds = 2131623946;
    /**
     * This is another blank final set in the static block, with the same switch-label restriction
     * as base_default_image.
     */
    public static final int base_icon_dislike;
    public static final int base_icon_feedback = 2131623948;
    public static final int base_icon_feedback_bg = 2131623949;
    /**
     * This is the third blank final set in the static block, and it is likewise not a compile-time
     * constant.
     */
    public static final int base_icon_like;
    public static final int base_icon_logo = 2131623951;
    public static final int base_icon_man = 2131623952;
    public static final int base_icon_not_data = 2131623954;
    public static final int base_icon_play = 2131623955;
    public static final int base_icon_small_diamonds = 2131623956;
    public static final int base_icon_stop = 2131623957;
    public static final int base_icon_white_back = 2131623958;
    public static final int base_icon_woman = 2131623959;
    public static final int base_popular_photo_default = 2131623960;
    public static final int base_top_bg = 2131623961;
    public static final int base_video_look_black = 2131623962;
    public static final int base_vip_level_1 = 2131623963;
    public static final int base_vip_level_2 = 2131623964;
    public static final int base_vip_level_3 = 2131623965;
    public static final int default_video_big_bg = 2131623967;
    public static final int moment_icon_message = 2131624108;
    public static final int moment_icon_more = 2131624109;
    public static final int moment_video_chat = 2131624110;
    public static final int radio_normal = 2131624112;
    public static final int radio_press = 2131624113;

    static {
        // These three assignments must stay in the static block: each blank final has to be
        // assigned exactly once before class initialization ends, or the class does not compile.
        base_default_image = 2131623940;
        base_icon_dislike = 2131623947;
        base_icon_like = 2131623950;
    }
}
