/*
 * Renders a list of countries with the dialog_list_item_country row layout through
 * BindingListAdapter, putting each country under BR.item and a CountryClickListener under
 * BR.viewModel. That listener exposes a single callback, a function that receives the tapped
 * country and returns Unit.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.Countrys;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CountryBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 国家列表适配器
 * 负责国家选择列表的数据绑定和交互
 */
public final class CountryAdapter extends BindingListAdapter<Countrys, CountryBaseBinding, CountryAdapter.CountryClickListener> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_list_item_country;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    /**
     * 国家选择监听接口
     */
    public interface CountryClickListener {
        // 返回国家选择回调函数
        @NotNull Function1<Countrys, Unit> getOnItemClick();
    }
}
