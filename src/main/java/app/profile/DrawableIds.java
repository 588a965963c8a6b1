/*
 * Holds int constants named after drawable resources, each a fixed literal. As static final
 * compile-time constants, Java inlines them into every class that reads them, so a changed value
 * reaches callers only after they are recompiled. Used as resource ids, they must match the ids in
 * the packaged resources, or a lookup finds a different resource or none.
 */
package app.profile;

/**
 * Values rise with the alphabetical order of the names but are not contiguous, so no id can be
 * computed from another by offset.
 */
final public class DrawableIds {
    public static final int about_bg = 2131623936;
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
    /**
     * Between base_icon_man and base_icon_not_data the value 2131623953 is skipped; about_bg and
     * base_btn_call_video_bg likewise skip 2131623937.
     */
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
    public static final int ic_edit_delect = 2131624017;
    public static final int icon_person_ahead = 2131624035;
    public static final int icon_person_boy = 2131624036;
    public static final int icon_person_girl = 2131624037;
    public static final int introduction_icon_time = 2131624045;
    /**
     * These five background ids run consecutively from 2131624088 to 2131624092, rising with the
     * suffix 0 to 4.
     */
    public static final int mine_bg_vip_0 = 2131624088;
    public static final int mine_bg_vip_1 = 2131624089;
    public static final int mine_bg_vip_2 = 2131624090;
    public static final int mine_bg_vip_3 = 2131624091;
    public static final int mine_bg_vip_4 = 2131624092;
    public static final int mine_ic_diamond = 2131624093;
    public static final int mine_ic_diamond_1 = 2131624094;
    public static final int mine_icon_copy_0 = 2131624095;
    public static final int mine_icon_copy_1 = 2131624096;
    public static final int mine_icon_copy_2 = 2131624097;
    public static final int mine_icon_copy_3 = 2131624098;
    public static final int mine_icon_copy_4 = 2131624099;
    public static final int mine_icon_renew = 2131624100;
    public static final int mine_icon_right_more = 2131624101;
    public static final int mine_icon_shield = 2131624102;
    /**
     * These five vip icons likewise run from 2131624103 to 2131624107 in suffix order, while
     * base_vip_level_1 to 3 start their suffixes at 1 instead of 0.
     */
    public static final int mine_icon_vip_0 = 2131624103;
    public static final int mine_icon_vip_1 = 2131624104;
    public static final int mine_icon_vip_2 = 2131624105;
    public static final int mine_icon_vip_3 = 2131624106;
    public static final int mine_icon_vip_4 = 2131624107;
    public static final int radio_normal = 2131624112;
    public static final int radio_press = 2131624113;
}
