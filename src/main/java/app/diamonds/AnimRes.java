/*
 * Holds int ids for animation resources as public static final fields, which callers read
 * directly. The class has no methods or instances. Most fields get a literal value in their
 * declaration. The fields fixation_in_anim and slide_out_bottom are declared without a value, and
 * the static block copies them from the R.anim class of another package. Those two hold whatever
 * that class holds when AnimRes is first initialized.
 */
package app.diamonds;

public final class AnimRes {
    /**
     * A final field set by a literal in its declaration is a compile-time constant, so Java copies
     * its value into each class that reads it. If the value changes, every reader must be
     * recompiled, or it keeps the old number.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int aihelp_bottom_in = 2130771980;

    public static final int aihelp_bottom_out = 2130771981;

    public static final int aihelp_enter_scale = 2130771982;

    public static final int aihelp_enter_trans = 2130771983;

    public static final int aihelp_exit_trans = 2130771984;

    public static final int aihelp_right_in = 2130771985;

    public static final int aihelp_right_out = 2130771986;

    public static final int aihelp_slide_in_from_left = 2130771987;

    public static final int aihelp_slide_in_from_right = 2130771988;

    public static final int aihelp_slide_out_to_left = 2130771989;

    public static final int aihelp_slide_out_to_right = 2130771990;

    public static final int aihelp_toast_fade_out = 2130771991;

    public static final int aihelp_toast_scale_in = 2130771992;

    /**
     * No field in this class holds 2130771993, so the numbering here is not contiguous. A new
     * entry must still avoid every value already used.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771994;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771995;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771996;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771997;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771998;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771999;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772000;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772001;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772002;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772003;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772004;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772005;

    public static final int default_dialog_anim_in = 2130772006;

    public static final int default_dialog_anim_out = 2130772007;

    public static final int design_bottom_sheet_slide_in = 2130772008;

    public static final int design_bottom_sheet_slide_out = 2130772009;

    public static final int design_snackbar_in = 2130772010;

    public static final int design_snackbar_out = 2130772011;

    public static final int dialog_from_bottom_anim_in = 2130772012;

    public static final int dialog_from_bottom_anim_out = 2130772013;

    public static final int dialog_imageview_animation = 2130772014;

    /**
     * This is a blank final, assigned once in the static block below. It is not a compile-time
     * constant, so it cannot serve as a switch case label or an annotation value. Its value is
     * read at class initialization rather than copied into callers.
     */
    public static final int fixation_in_anim;

    public static final int fixation_out_anim = 2130772016;

    public static final int fragment_close_enter = 2130772017;

    public static final int fragment_close_exit = 2130772018;

    public static final int fragment_fade_enter = 2130772019;

    public static final int fragment_fade_exit = 2130772020;

    public static final int fragment_fast_out_extra_slow_in = 2130772021;

    public static final int fragment_open_enter = 2130772022;

    public static final int fragment_open_exit = 2130772023;

    public static final int mtrl_bottom_sheet_slide_in = 2130772024;

    public static final int mtrl_bottom_sheet_slide_out = 2130772025;

    public static final int mtrl_card_lowers_interpolator = 2130772026;

    /**
     * The values jump from 2130772026 to 2130772029, so neither 2130772027 nor 2130772028 appears
     * in this class.
     */
    public static final int slide_in_bottom = 2130772029;

    /**
     * Like fixation_in_anim, this is a blank final whose value comes from the static block.
     */
    public static final int slide_out_bottom;

    static {
        // Java requires each blank final to be definitely assigned exactly once here. Dropping a
        // line is a compile error, and so is assigning a field twice. Reading R.anim here also
        // initializes that class first.
        fixation_in_anim = com.galretra.live.jeruklive.R.anim.fixation_in_anim;
        slide_out_bottom = com.galretra.live.jeruklive.R.anim.slide_out_bottom;
    }
}
