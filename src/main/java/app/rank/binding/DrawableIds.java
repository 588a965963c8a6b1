/*
 * Holds named integer resource ids for drawables used by the rank and base screens, read as plain
 * static fields. Thirty-seven of them are constant expressions, so the compiler copies their
 * values into any class that reads them, and changing a value takes effect only once those classes
 * are recompiled. The two default-icon fields are blank finals filled by the static block below,
 * so they are read at run time instead.
 */
package app.rank.binding;

public final class DrawableIds {

	public static final int base_btn_call_video_bg=2131623938;
	public static final int base_btn_icon_video=2131623939;
	public static final int base_default_image=2131623940;
	public static final int base_default_my_portrait=2131623941;
	public static final int base_dialog_ration=2131623942;
	public static final int base_icon_black_back=2131623943;
	/**
	 * Declared without a value and set in the static initializer, so this is not a compile-time
	 * constant and cannot be used as a switch case label.
	 */
	public static final int base_icon_default_man;
	public static final int base_icon_default_woman;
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
	public static final int base_vip_level_1=2131623963;
	public static final int base_vip_level_2=2131623964;
	public static final int base_vip_level_3=2131623965;
	public static final int default_video_big_bg=2131623967;
	public static final int radio_normal=2131624112;
	public static final int radio_press=2131624113;
	public static final int rank_aa_bg=2131624114;
	public static final int rank_bg=2131624115;
	public static final int rank_icon_charm=2131624116;
	public static final int rank_icon_message=2131624117;
	public static final int rank_icon_video_call=2131624118;
	public static final int rank_list_bg=2131624119;
	public static final int rank_one_icon_crown=2131624120;
	public static final int rank_three_icon_crown=2131624121;
	public static final int rank_two_icon_crown=2131624122;

	static {
		// Each blank final must be assigned exactly once here, or the class will not compile.
		base_icon_default_man=2131623944;
		base_icon_default_woman=2131623945;
	}

}
