/*
 * Holds one public int constant per drawable name, read statically by other classes. The class has
 * no state or behaviour of its own.
 */
package app.databinding2;

public final class DrawableResources {

        /**
         * Each field is a compile-time constant, so Java copies its value into every class that
         * reads it. After a value changes, those classes must be recompiled to see the new value.
         * The values rise in declaration order but skip some numbers, as between base_icon_man and
         * base_icon_not_data, so adding an offset to one constant does not reliably give another.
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
        public static final int base_top_bg = 2131623961;
        public static final int base_video_look_black = 2131623962;
        public static final int base_vip_level_1 = 2131623963;
        public static final int base_vip_level_2 = 2131623964;
        public static final int base_vip_level_3 = 2131623965;
        public static final int default_video_big_bg = 2131623967;
        public static final int details_icon_dislike = 2131623968;
        public static final int details_icon_like = 2131623969;
        public static final int details_icon_message = 2131623970;
        public static final int details_icon_more = 2131623971;
        public static final int details_icon_tag = 2131623972;
        public static final int details_icon_video_call = 2131623973;
        public static final int radio_normal = 2131624112;
        public static final int radio_press = 2131624113;
    /**
     * The private constructor keeps the class from being instantiated, so only its static fields
     * are used.
     */
    private DrawableResources() {
    }
}
