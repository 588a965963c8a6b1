/*
 * Copies the view ids of the recharge and VIP screens from the app's R.id, one field per id. An
 * R.id value names a view by id across the whole app, not per layout, so one field such as iv_icon
 * or tv_title can match views in several of the layouts listed in LayoutIds and LayoutRes. A
 * lookup has to start from the right inflated root to get the intended view.
 */
package app.diamonds;

import com.galretra.live.jeruklive.R;

/**
 * View ids of the recharge and VIP screens.
 */
public final class ViewIds {
    public static final int cl_layout = R.id.cl_layout;
    public static final int diamonds_details_recycler = R.id.diamonds_details_recycler;
    public static final int gift_vip = R.id.gift_vip;
    public static final int it_diamonds_details_title = R.id.it_diamonds_details_title;
    public static final int it_diamonds_title = R.id.it_diamonds_title;
    public static final int iv_bg = R.id.iv_bg;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_diamonds_icon = R.id.iv_diamonds_icon;
    /**
     * Reads the same R field as app.im.rongyun.IdRes.iv_icon, so the two constants are always
     * equal and a view with this id answers to either name.
     */
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_payment_icon = R.id.iv_payment_icon;
    public static final int ll_balance_tip = R.id.ll_balance_tip;
    public static final int ll_top = R.id.ll_top;
    /**
     * Uses camel casing, unlike the snake_case ids around it; the field must keep the exact
     * resource name or the R reference fails to compile.
     */
    public static final int mLoopRotarySwitchView = R.id.mLoopRotarySwitchView;
    public static final int pay_iv_icon = R.id.pay_iv_icon;
    /**
     * recycleView, rv_diamonds and rv_vip are three separate ids; a lookup with one never finds a
     * view declared under another.
     */
    public static final int recycleView = R.id.recycleView;
    public static final int rv_diamonds = R.id.rv_diamonds;
    public static final int rv_vip = R.id.rv_vip;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_agreement = R.id.tv_agreement;
    public static final int tv_balance = R.id.tv_balance;
    public static final int tv_dialog_cancel = R.id.tv_dialog_cancel;
    public static final int tv_diamond_bonus = R.id.tv_diamond_bonus;
    public static final int tv_diamond_number = R.id.tv_diamond_number;
    public static final int tv_diamond_price = R.id.tv_diamond_price;
    public static final int tv_discount = R.id.tv_discount;
    public static final int tv_insufficient_balance = R.id.tv_insufficient_balance;
    public static final int tv_ok = R.id.tv_ok;
    public static final int tv_payment_name = R.id.tv_payment_name;
    public static final int tv_price = R.id.tv_price;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_tip = R.id.tv_tip;
    public static final int tv_title = R.id.tv_title;
    public static final int view_bg = R.id.view_bg;
    public static final int view_line = R.id.view_line;
    public static final int vip_cl_vip = R.id.vip_cl_vip;
    public static final int vip_iv_bg = R.id.vip_iv_bg;
    public static final int vip_iv_foreground = R.id.vip_iv_foreground;
    public static final int vip_iv_icon = R.id.vip_iv_icon;
    public static final int vip_tv_privilege = R.id.vip_tv_privilege;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_ok = R.id.btn_ok;
    public static final int diamonds_details_refresh = R.id.diamonds_details_refresh;
    public static final int mine_tv_end_time = R.id.mine_tv_end_time;
    public static final int mine_tv_nickName = R.id.mine_tv_nickName;
    public static final int tv_content = R.id.tv_content;
}
