/*
 * Binds commodity entries into item_diamonds_vp_recyclerview rows typed as CommodityItemBinding.
 * Each entry goes under BR.item and a PaymentViewModel2 under BR.viewModel, which are the two
 * variable ids that CommodityItemBindingImpl.setVariable accepts.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CommodityItemBinding;
import app.recharge.pay.PaymentViewModel2;

/**
 * 钻石列表ViewPager适配器
 */
public final class DiamondsVpAdapter extends BindingListAdapter<Commoditie, CommodityItemBinding, PaymentViewModel2> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_diamonds_vp_recyclerview;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
