package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean;

import app.common.adapter.BaseDiffBindingAdapter;
import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.DetailItemBinding;
import app.recharge.pay.DiamondsViewModel;

/**
 * 钻石明细列表适配器
 */
public final class DiamondsDetailsAdapter extends BaseDiffBindingAdapter<DiamondsDetailsBean, DetailItemBinding, DiamondsViewModel> {

    // 返回此项的变量ID
    @Override
    public int getVariableId() {
        // This base class asks for getVariableId rather than getItemVariableId;
        // item_diamonds_details must declare item to receive each DiamondsDetailsBean.
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_diamonds_details;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
