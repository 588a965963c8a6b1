/*
 * Holds int ids for drawable resources as public static final fields, with no methods or
 * instances. Most fields get a literal in their declaration. Twelve are declared blank:
 * base_default_image, base_default_my_portrait, base_icon_small_diamonds, icon_vip_1 to icon_vip_5
 * and recharge_icon_diamonds_1 to recharge_icon_diamonds_4. The static block assigns those twelve
 * their literal values when the class is first initialized. The two groups hold plain ints either
 * way but behave differently at compile time.
 */
package app.diamonds;

public final class DrawableRes {
    /**
     * A final field given a literal in its declaration is a compile-time constant. Java copies its
     * value into each reading class, so changing it requires those classes to be recompiled.
     */
    public static final int base_btn_call_video_bg = 2131623938;

    public static final int base_btn_icon_video = 2131623939;

    /**
     * This is a blank final with no initializer, so it is not a compile-time constant even though
     * its value is a literal. Readers load it from this class at run time, and it cannot be a
     * switch case label.
     */
    public static final int base_default_image;

    public static final int base_default_my_portrait;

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

    /**
     * The values jump from 2131623952 to 2131623954, and no field here holds 2131623953.
     */
    public static final int base_icon_not_data = 2131623954;

    public static final int base_icon_play = 2131623955;

    /**
     * This field is assigned 2131623956 in the static block, which fills the gap between
     * base_icon_play and base_icon_stop.
     */
    public static final int base_icon_small_diamonds;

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

    public static final int dialog_damond_icon = 2131623974;

    public static final int dialog_light_bg = 2131623975;

    public static final int dialog_vip_icon = 2131623976;

    public static final int diamonds_bg = 2131623977;

    public static final int diamonds_icon_down_gray = 2131623978;

    public static final int diamonds_icon_up_white = 2131623979;

    public static final int ic_back_diamonds = 2131624014;

    public static final int ic_back_vip = 2131624015;

    public static final int ic_diamond_header = 2131624016;

    public static final int ic_radio_normal = 2131624022;

    public static final int ic_radio_selected = 2131624023;

    public static final int ic_round_close = 2131624024;

    public static final int ic_vip_hat = 2131624025;

    public static final int ic_vip_header = 2131624026;

    public static final int ic_vip_left = 2131624027;

    public static final int ic_vip_right = 2131624028;

    public static final int ic_vir_tip = 2131624029;

    public static final int icon_gift_recharge_close = 2131624034;

    public static final int icon_recharge_success = 2131624038;

    /**
     * The static block assigns icon_vip_1 to icon_vip_5 the consecutive values 2131624039 to
     * 2131624043.
     */
    public static final int icon_vip_1;

    public static final int icon_vip_2;

    public static final int icon_vip_3;

    public static final int icon_vip_4;

    public static final int icon_vip_5;

    public static final int pay_icon_off = 2131624111;

    public static final int radio_normal = 2131624112;

    public static final int radio_press = 2131624113;

    public static final int recharge_diamonds_icon = 2131624123;

    public static final int recharge_diamonds_off = 2131624124;

    public static final int recharge_icon_countrys = 2131624125;

    /**
     * The static block assigns recharge_icon_diamonds_1 to recharge_icon_diamonds_4 the values
     * 2131624126 to 2131624129, between recharge_icon_countrys and recharge_icon_vip_diamonds.
     */
    public static final int recharge_icon_diamonds_1;

    public static final int recharge_icon_diamonds_2;

    public static final int recharge_icon_diamonds_3;

    public static final int recharge_icon_diamonds_4;

    public static final int recharge_icon_vip_diamonds = 2131624130;

    public static final int recharge_vip_bg_0 = 2131624131;

    public static final int recharge_vip_bg_1 = 2131624132;

    public static final int recharge_vip_bg_2 = 2131624133;

    public static final int recharge_vip_bg_3 = 2131624134;

    public static final int recharge_vip_icon_0 = 2131624135;

    public static final int recharge_vip_icon_1 = 2131624136;

    public static final int recharge_vip_icon_2 = 2131624137;

    public static final int recharge_vip_icon_3 = 2131624138;

    public static final int vip_dialog_back = 2131624158;

    public static final int vip_icon_selector = 2131624159;

    public static final int vip_icon_selectored = 2131624160;

    public static final int vip_left_icon = 2131624161;

    public static final int vip_right_icon = 2131624162;

    public static final int virtual_call_end_bg = 2131624163;

    static {
        // Each of the twelve blank finals must be assigned exactly once in this block, or
        // compilation fails. Their values are set once, when DrawableRes is first initialized.
        base_default_image = 2131623940;
        base_default_my_portrait = 2131623941;
        base_icon_small_diamonds = 2131623956;
        icon_vip_1 = 2131624039;
        icon_vip_2 = 2131624040;
        icon_vip_3 = 2131624041;
        icon_vip_4 = 2131624042;
        icon_vip_5 = 2131624043;
        recharge_icon_diamonds_1 = 2131624126;
        recharge_icon_diamonds_2 = 2131624127;
        recharge_icon_diamonds_3 = 2131624128;
        recharge_icon_diamonds_4 = 2131624129;
    }
}
