/*
 * Binds subscription commodities into dialog_vip_item rows typed as CommodityBaseBinding, with
 * each commodity under BR.item and a SubscribeViewModel under BR.viewModel; BindingListAdapter
 * does the inflation and binding.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CommodityBaseBinding;
import app.recharge.pay.SubscribeViewModel;

/**
 * VIP订阅项列表适配器
 */
public final class VipItemAdapter extends BindingListAdapter<SubCommoditie, CommodityBaseBinding, SubscribeViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_vip_item;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
