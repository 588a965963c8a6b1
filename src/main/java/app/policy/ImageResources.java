/*
 * Holds integer drawable identifiers grouped by prefix: base, gift, main tab icons and radio
 * states. Most are compile-time constants; the main tab icons are blank finals set in the static
 * block, so code using them reads the field at run time instead of inlining the number.
 */
package app.policy;

public final class ImageResources {
    /**
     * Each of these is a constant expression, so javac copies the value into every class that uses
     * it, and a change only takes effect once those classes are recompiled.
     */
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
    public static final int base_icon_man = 2131623952;
    public static final int base_icon_not_data = 2131623954;
    public static final int base_icon_play = 2131623955;
    public static final int base_icon_small_diamonds = 2131623956;
    public static final int base_icon_stop = 2131623957;
    public static final int base_icon_white_back = 2131623958;
    public static final int base_icon_woman = 2131623959;
    public static final int base_popular_photo_default = 2131623960;
    public static final int base_video_look_black = 2131623962;
    public static final int base_vip_level_1 = 2131623963;
    public static final int base_vip_level_2 = 2131623964;
    public static final int base_vip_level_3 = 2131623965;
    public static final int base_top_bg = 2131623961;

    public static final int default_video_big_bg = 2131623967;
    public static final int gift_icon_arrow = 2131623984;
    public static final int gift_icon_right = 2131623985;
    public static final int gift_multiple = 2131623986;
    /**
     * gift_multiple_0 to gift_multiple_9 are consecutive, so gift_multiple_0 + n gives digit n:
     * 2131623987 + 3 = 2131623990, which is gift_multiple_3.
     */
    public static final int gift_multiple_0 = 2131623987;
    public static final int gift_multiple_1 = 2131623988;
    public static final int gift_multiple_2 = 2131623989;
    public static final int gift_multiple_3 = 2131623990;
    public static final int gift_multiple_4 = 2131623991;
    public static final int gift_multiple_5 = 2131623992;
    public static final int gift_multiple_6 = 2131623993;
    public static final int gift_multiple_7 = 2131623994;
    public static final int gift_multiple_8 = 2131623995;
    public static final int gift_multiple_9 = 2131623996;

    /**
     * Blank finals without an initializer are not constant variables, so they cannot serve as
     * switch case labels and are not inlined into callers.
     */
    public static final int main_icon_home_check;
    public static final int main_icon_home_normal;
    public static final int main_icon_message_check;
    public static final int main_icon_message_normal;
    public static final int main_icon_mine_check;
    public static final int main_icon_mine_normal;
    public static final int main_icon_rank_check;
    public static final int main_icon_rank_normal;

    /**
     * Declared with the pressed value first, though radio_normal holds the lower number.
     */
    public static final int radio_press = 2131624113;
    public static final int radio_normal = 2131624112;

    static {
        // Each blank final must be assigned exactly once in this block or the class will not
        // compile.
        main_icon_home_check = 2131624050;
        main_icon_home_normal = 2131624051;
        main_icon_message_check = 2131624052;
        main_icon_message_normal = 2131624053;
        main_icon_mine_check = 2131624054;
        main_icon_mine_normal = 2131624055;
        main_icon_rank_check = 2131624056;
        main_icon_rank_normal = 2131624057;
    }
}
