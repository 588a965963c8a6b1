/*
 * Binds payment method models into item_pay_select rows of type PaymentItemBinding, with each
 * model under BR.item next to a PayViewModel under BR.viewModel. It relies on BindingListAdapter
 * for inflation and binding.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.PayMentModel;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.PaymentItemBinding;
import app.recharge.pay.PayViewModel;

/**
 * 支付选择列表适配器
 */
public final class PaySelectAdapter extends BindingListAdapter<PayMentModel, PaymentItemBinding, PayViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_pay_select;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
