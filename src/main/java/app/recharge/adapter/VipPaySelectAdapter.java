/*
 * Binds subscription payment method models into item_vip_pay_select rows of type
 * PaymentItemBinding2, placing each model under BR.item and a RechargeViewModel under
 * BR.viewModel; BindingListAdapter performs the inflation and binding.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.SubPayMentModel;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.PaymentItemBinding2;
import app.recharge.pay.RechargeViewModel;

/**
 * VIP支付选择列表适配器
 */
public final class VipPaySelectAdapter extends BindingListAdapter<SubPayMentModel, PaymentItemBinding2, RechargeViewModel> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_vip_pay_select;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
