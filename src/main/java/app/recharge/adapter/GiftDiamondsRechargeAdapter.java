/*
 * Binds commodity entries into item_gift_diamonds_recharge rows typed as CommodityItemBinding,
 * handing each entry over under BR.item and a PaymentViewModel under BR.viewModel; the shared
 * BindingListAdapter base does the inflating and binding.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CommodityItemBinding;
import app.recharge.pay.PaymentViewModel;

/**
 * 礼物钻石充值列表适配器
 */
public final class GiftDiamondsRechargeAdapter extends BindingListAdapter<Commoditie, CommodityItemBinding, PaymentViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_gift_diamonds_recharge;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
