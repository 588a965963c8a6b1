/*
 * Binds commodity entries into dialog_diamonds_item rows of type CommodityItemBinding3 through
 * BindingListAdapter, placing each entry under BR.item and a PaymentViewModel under BR.viewModel;
 * the base adapter does the inflation and binding.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CommodityItemBinding3;
import app.recharge.pay.PaymentViewModel;

/**
 * 钻石项列表适配器
 */
public final class DiamondsItemAdapter extends BindingListAdapter<Commoditie, CommodityItemBinding3, PaymentViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_diamonds_item;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
