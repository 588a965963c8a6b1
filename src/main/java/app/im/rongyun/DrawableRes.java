/*
 * Maps drawable names to their integer resource ids, each a public static final int written as a
 * hexadecimal literal. There is no logic or mutable state; callers read a constant and hand it to
 * whatever shows a drawable, such as an image view's setImageResource.
 */
package app.im.rongyun;

/**
 * Final class with only static constants, so it acts as a namespace and has no instance state.
 */
public final class DrawableRes {

    /**
     * The ids ascend in listing order, but several ranges are skipped, so the only dependable way
     * to get an id is by its name.
     */
    public final static int audio_icon_delete=0x7f0e0001;

    public final static int base_btn_call_video_bg=0x7f0e0002;

    public final static int base_btn_icon_video=0x7f0e0003;

    public final static int base_default_image=0x7f0e0004;

    public final static int base_default_my_portrait=0x7f0e0005;

    public final static int base_dialog_ration=0x7f0e0006;

    public final static int base_icon_black_back=0x7f0e0007;

    public final static int base_icon_default_man=0x7f0e0008;

    public final static int base_icon_default_woman=0x7f0e0009;

    public final static int base_icon_diamonds=0x7f0e000a;

    public final static int base_icon_dislike=0x7f0e000b;

    public final static int base_icon_feedback=0x7f0e000c;

    public final static int base_icon_feedback_bg=0x7f0e000d;

    public final static int base_icon_like=0x7f0e000e;

    public final static int base_icon_logo=0x7f0e000f;

    public final static int base_icon_man=0x7f0e0010;

    public final static int base_icon_msg=0x7f0e0011;

    public final static int base_icon_not_data=0x7f0e0012;

    public final static int base_icon_play=0x7f0e0013;

    public final static int base_icon_small_diamonds=0x7f0e0014;

    public final static int base_icon_stop=0x7f0e0015;

    public final static int base_icon_white_back=0x7f0e0016;

    public final static int base_icon_woman=0x7f0e0017;

    public final static int base_popular_photo_default=0x7f0e0018;

    public final static int base_top_bg=0x7f0e0019;

    public final static int base_video_look_black=0x7f0e001a;

    /**
     * The three vip level constants are consecutive, 0x7f0e001b to 0x7f0e001d, in level order 1 to
     * 3.
     */
    public final static int base_vip_level_1=0x7f0e001b;

    public final static int base_vip_level_2=0x7f0e001c;

    public final static int base_vip_level_3=0x7f0e001d;

    public final static int community_icon_cancel=0x7f0e001e;

    public final static int default_video_big_bg=0x7f0e001f;

    /**
     * The values jump from 0x7f0e001f to 0x7f0e0030 between default_video_big_bg and
     * gift_icon_arrow, one of several breaks in the sequence.
     */
    public final static int gift_icon_arrow=0x7f0e0030;

    public final static int gift_icon_right=0x7f0e0031;

    public final static int gift_multiple=0x7f0e0032;

    /**
     * gift_multiple_0 to gift_multiple_9 are consecutive, 0x7f0e0033 to 0x7f0e003c, so in this
     * table digit d lines up with gift_multiple_0 plus d; for d = 7 that gives 0x7f0e0033 + 7 =
     * 0x7f0e003a, the value of gift_multiple_7. Anything relying on this breaks if these constants
     * are renumbered.
     */
    public final static int gift_multiple_0=0x7f0e0033;

    public final static int gift_multiple_1=0x7f0e0034;

    public final static int gift_multiple_2=0x7f0e0035;

    public final static int gift_multiple_3=0x7f0e0036;

    public final static int gift_multiple_4=0x7f0e0037;

    public final static int gift_multiple_5=0x7f0e0038;

    public final static int gift_multiple_6=0x7f0e0039;

    public final static int gift_multiple_7=0x7f0e003a;

    public final static int gift_multiple_8=0x7f0e003b;

    public final static int gift_multiple_9=0x7f0e003c;

    /**
     * Another break: after gift_multiple_9 at 0x7f0e003c the next value is 0x7f0e005e.
     */
    public final static int icon_audio_bg=0x7f0e005e;

    public final static int icon_audio_cancle=0x7f0e005f;

    public final static int icon_audio_detouch=0x7f0e0060;

    public final static int icon_audio_fail=0x7f0e0061;

    /**
     * icon_voice_bt at 0x7f0e006c and message_icon_call_video at 0x7f0e007a are each separated
     * from their neighbours by skipped ranges.
     */
    public final static int icon_voice_bt=0x7f0e006c;

    public final static int message_icon_call_video=0x7f0e007a;

    public final static int message_icon_clear_no_read=0x7f0e007b;

    public final static int message_icon_close=0x7f0e007c;

    public final static int message_icon_delete=0x7f0e007d;

    public final static int message_icon_emoji=0x7f0e007e;

    public final static int message_icon_emoji_select=0x7f0e007f;

    public final static int message_icon_feed_back_more=0x7f0e0080;

    public final static int message_icon_gift=0x7f0e0081;

    public final static int message_icon_go=0x7f0e0082;

    public final static int message_icon_go_vip=0x7f0e0083;

    public final static int message_icon_picture=0x7f0e0084;

    public final static int message_icon_receive_video_call_end=0x7f0e0085;

    public final static int message_icon_record_left=0x7f0e0086;

    public final static int message_icon_record_play=0x7f0e0087;

    public final static int message_icon_record_right=0x7f0e0088;

    public final static int message_icon_record_stop=0x7f0e0089;

    public final static int message_icon_record_voice=0x7f0e008a;

    public final static int message_icon_report=0x7f0e008b;

    public final static int message_icon_send=0x7f0e008c;

    public final static int message_icon_send_play=0x7f0e008d;

    public final static int message_icon_send_stop=0x7f0e008e;

    public final static int message_icon_send_video_call_end=0x7f0e008f;

    public final static int message_icon_send_voice=0x7f0e0090;

    public final static int message_icon_video_call=0x7f0e0091;

    public final static int message_icon_voice=0x7f0e0092;

    public final static int message_icon_voice_selcet=0x7f0e0093;

    public final static int message_record_animation=0x7f0e0094;

    public final static int message_send_error=0x7f0e0095;

    public final static int message_send_ing=0x7f0e0096;

    public final static int message_voice_animation=0x7f0e0097;

    /**
     * The last break, from 0x7f0e0097 to 0x7f0e00b0, comes before the two radio drawables, which
     * are consecutive with each other.
     */
    public final static int radio_normal=0x7f0e00b0;

    public final static int radio_press=0x7f0e00b1;

}
