/*
 * Binds subscription commodities into item_vip_recyclerview rows of type SubCommodityItemBinding,
 * setting each commodity as BR.item and a SubscribeViewModel as BR.viewModel through the generic
 * BindingListAdapter base, which inflates and binds each row.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.SubCommodityItemBinding;
import app.recharge.pay.SubscribeViewModel;

/**
 * VIP会员列表适配器
 */
public final class VipAdapter extends BindingListAdapter<SubCommoditie, SubCommodityItemBinding, SubscribeViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_vip_recyclerview;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
