/*
 * Holds animation resource ids as public static final int constants, one per animation, so other
 * code can name an animation instead of writing its raw number. There is no behaviour and no state
 * beyond these constants; callers read a field directly and pass the id to whatever loads an
 * animation by id.
 */
package app.im.rongyun;

/**
 * Declared final and holding only static fields, so it works purely as a namespace of constants
 * and carries no instance state.
 */
public final class AnimRes {

    /**
     * Values rise by one in the order the names are listed, apart from the gaps noted further
     * down, so a name's position in this list gives no reliable number.
     */
    public final static int abc_fade_in=0x7f010000;

    public final static int abc_fade_out=0x7f010001;

    public final static int abc_grow_fade_in_from_bottom=0x7f010002;

    public final static int abc_popup_enter=0x7f010003;

    public final static int abc_popup_exit=0x7f010004;

    public final static int abc_shrink_fade_out_from_bottom=0x7f010005;

    public final static int abc_slide_in_bottom=0x7f010006;

    public final static int abc_slide_in_top=0x7f010007;

    public final static int abc_slide_out_bottom=0x7f010008;

    public final static int abc_slide_out_top=0x7f010009;

    public final static int abc_tooltip_enter=0x7f01000a;

    public final static int abc_tooltip_exit=0x7f01000b;

    public final static int aihelp_bottom_in=0x7f01000c;

    public final static int aihelp_bottom_out=0x7f01000d;

    public final static int aihelp_enter_scale=0x7f01000e;

    public final static int aihelp_enter_trans=0x7f01000f;

    public final static int aihelp_exit_trans=0x7f010010;

    public final static int aihelp_right_in=0x7f010011;

    public final static int aihelp_right_out=0x7f010012;

    public final static int aihelp_slide_in_from_left=0x7f010013;

    public final static int aihelp_slide_in_from_right=0x7f010014;

    public final static int aihelp_slide_out_to_left=0x7f010015;

    public final static int aihelp_slide_out_to_right=0x7f010016;

    public final static int aihelp_toast_fade_out=0x7f010017;

    public final static int aihelp_toast_scale_in=0x7f010018;

    /**
     * This is the only constant whose value comes from another generated R class rather than a
     * hexadecimal literal, so its number is whatever that class assigns to base_anim_rotation.
     */
    public final static int base_anim_rotation=com.galretra.live.jeruklive.R.anim.base_anim_rotation;

    public final static int btn_checkbox_to_checked_box_inner_merged_animation=0x7f01001a;

    public final static int btn_checkbox_to_checked_box_outer_merged_animation=0x7f01001b;

    public final static int btn_checkbox_to_checked_icon_null_animation=0x7f01001c;

    public final static int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f01001d;

    public final static int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f01001e;

    public final static int btn_checkbox_to_unchecked_icon_null_animation=0x7f01001f;

    public final static int btn_radio_to_off_mtrl_dot_group_animation=0x7f010020;

    public final static int btn_radio_to_off_mtrl_ring_outer_animation=0x7f010021;

    public final static int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f010022;

    public final static int btn_radio_to_on_mtrl_dot_group_animation=0x7f010023;

    public final static int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010024;

    public final static int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010025;

    public final static int default_dialog_anim_in=0x7f010026;

    public final static int default_dialog_anim_out=0x7f010027;

    public final static int design_bottom_sheet_slide_in=0x7f010028;

    public final static int design_bottom_sheet_slide_out=0x7f010029;

    public final static int design_snackbar_in=0x7f01002a;

    public final static int design_snackbar_out=0x7f01002b;

    public final static int dialog_from_bottom_anim_in=0x7f01002c;

    public final static int dialog_from_bottom_anim_out=0x7f01002d;

    public final static int dialog_imageview_animation=0x7f01002e;

    /**
     * The literals skip from 0x7f01002e to 0x7f010031 here, so the ids are not contiguous; look
     * each one up by name and never derive an id by adding an offset to a neighbour.
     */
    public final static int fragment_close_enter=0x7f010031;

    public final static int fragment_close_exit=0x7f010032;

    public final static int fragment_fade_enter=0x7f010033;

    public final static int fragment_fade_exit=0x7f010034;

    public final static int fragment_fast_out_extra_slow_in=0x7f010035;

    public final static int fragment_open_enter=0x7f010036;

    public final static int fragment_open_exit=0x7f010037;

    public final static int mtrl_bottom_sheet_slide_in=0x7f010038;

    public final static int mtrl_bottom_sheet_slide_out=0x7f010039;

    public final static int mtrl_card_lowers_interpolator=0x7f01003a;

    public final static int pop_from_bottom_anim_in=0x7f01003b;

    public final static int pop_from_bottom_anim_out=0x7f01003c;

    /**
     * Another gap, from 0x7f01003c to 0x7f01003f, again means neighbouring names do not have
     * neighbouring values.
     */
    public final static int ucrop_loader_circle_path=0x7f01003f;

    public final static int ucrop_loader_circle_scale=0x7f010040;

}
