/*
 * Collects the recharge and VIP layout ids under one class by copying each from the app's
 * generated R.layout, so each field always equals its R value. Sixteen of these names are also in
 * LayoutRes, read from the same R fields. Six exist only here: activity_recharge_sucess,
 * dialog_list_country, item_diamonds_child, item_diamonds_group, dialog_vip_recharge_back_layout
 * and mine_item_vip_banner.
 */
package app.diamonds;

import com.galretra.live.jeruklive.R;

/**
 * Layout ids of the recharge and VIP screens.
 */
public final class LayoutIds {
    public static final int activity_diamonds = R.layout.activity_diamonds;
    /**
     * The field mirrors the resource's spelling; renaming the layout file breaks this R reference
     * at compile time.
     */
    public static final int activity_recharge_sucess = R.layout.activity_recharge_sucess;
    public static final int dialog_list_country = R.layout.dialog_list_country;
    public static final int dialog_list_item_country = R.layout.dialog_list_item_country;
    public static final int dialog_list_item_sub_country = R.layout.dialog_list_item_sub_country;
    public static final int item_diamonds_child = R.layout.item_diamonds_child;
    public static final int item_diamonds_group = R.layout.item_diamonds_group;
    public static final int item_diamonds_vp_recyclerview = R.layout.item_diamonds_vp_recyclerview;
    public static final int activity_diamonds_details = R.layout.activity_diamonds_details;
    public static final int activity_vip_recharge = R.layout.activity_vip_recharge;
    public static final int dialog_diamonds_item = R.layout.dialog_diamonds_item;
    public static final int dialog_fragment_diamonds = R.layout.dialog_fragment_diamonds;
    public static final int dialog_fragment_vip_pay = R.layout.dialog_fragment_vip_pay;
    public static final int dialog_vip_item = R.layout.dialog_vip_item;
    public static final int dialog_vip_recharge_back_layout = R.layout.dialog_vip_recharge_back_layout;
    public static final int fragment_gift_diamonds = R.layout.fragment_gift_diamonds;
    public static final int item_diamonds_details = R.layout.item_diamonds_details;
    public static final int item_gift_diamonds_recharge = R.layout.item_gift_diamonds_recharge;
    public static final int item_pay_select = R.layout.item_pay_select;
    public static final int item_vip_pay_select = R.layout.item_vip_pay_select;
    public static final int item_vip_recyclerview = R.layout.item_vip_recyclerview;
    public static final int mine_item_vip_banner = R.layout.mine_item_vip_banner;
}
