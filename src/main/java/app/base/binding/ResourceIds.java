/*
 * Lists named int resource ids for drawables and images used by the base module, one public static
 * final field each. Each value is a compile-time constant, so classes that use it copy the number
 * when they compile. Changing a value here only takes effect in those classes after they are
 * recompiled.
 */
package app.base.binding;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so the default public
 * one stays.
 */
public final class ResourceIds {

    public static final int base_btn_call_video_bg = 0x7f0e0002;
    public static final int base_btn_icon_video = 0x7f0e0003;
    public static final int base_default_image = 0x7f0e0004;
    public static final int base_default_my_portrait = 0x7f0e0005;
    public static final int base_dialog_ration = 0x7f0e0006;
    public static final int base_icon_black_back = 0x7f0e0007;
    public static final int base_icon_default_man = 0x7f0e0008;
    public static final int base_icon_default_woman = 0x7f0e0009;
    public static final int base_icon_diamonds = 0x7f0e000a;
    public static final int base_icon_dislike = 0x7f0e000b;
    public static final int base_icon_feedback = 0x7f0e000c;
    public static final int base_icon_feedback_bg = 0x7f0e000d;
    public static final int base_icon_like = 0x7f0e000e;
    public static final int base_icon_logo = 0x7f0e000f;
    public static final int base_icon_man = 0x7f0e0010;
    public static final int base_icon_not_data = 0x7f0e0012;
    public static final int base_icon_play = 0x7f0e0013;
    public static final int base_icon_small_diamonds = 0x7f0e0014;
    public static final int base_icon_stop = 0x7f0e0015;
    public static final int base_icon_white_back = 0x7f0e0016;
    public static final int base_icon_woman = 0x7f0e0017;
    public static final int base_popular_photo_default = 0x7f0e0018;
    public static final int base_top_bg = 0x7f0e0019;
    public static final int base_video_look_black = 0x7f0e001a;
    public static final int base_vip_level_1 = 0x7f0e001b;
    public static final int base_vip_level_2 = 0x7f0e001c;
    public static final int base_vip_level_3 = 0x7f0e001d;
    public static final int default_video_big_bg = 0x7f0e001f;
    /**
     * The two radio_ entries lie well apart from the base_ ids in value, so the ids here are not
     * one unbroken sequence.
     */
    public static final int radio_normal = 0x7f0e00b0;
    public static final int radio_press = 0x7f0e00b1;
}
