package app.diamonds;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the recharge and VIP screens.
 */
public final class LayoutIds {
    public static final int activity_diamonds = R.layout.activity_diamonds;
    public static final int activity_recharge_sucess = R.layout.activity_recharge_sucess;
    public static final int dialog_list_country = R.layout.dialog_list_country;
    public static final int dialog_list_item_country = R.layout.dialog_list_item_country;
    public static final int dialog_list_item_sub_country = R.layout.dialog_list_item_sub_country;
    public static final int item_diamonds_child = R.layout.item_diamonds_child;
    public static final int item_diamonds_group = R.layout.item_diamonds_group;
    public static final int item_diamonds_vp_recyclerview = R.layout.item_diamonds_vp_recyclerview;
}
