/*
 * Renders sub-country entries with the dialog_list_item_sub_country layout, sharing the
 * CountryBaseBinding row type with CountryAdapter. Each entry goes under BR.item and a
 * SubCountryClickListener under BR.viewModel. The listener exposes one callback that receives the
 * tapped entry and returns Unit.
 */
package app.recharge.adapter;

import com.galretra.live.moduleRecharge.bean.SubCountrys;

import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.CountryBaseBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 子国家/子地区列表适配器
 */
public final class SubCountryAdapter extends BindingListAdapter<SubCountrys, CountryBaseBinding, SubCountryAdapter.SubCountryClickListener> {

    // 返回此项的变量ID
    @Override
    public int getItemVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_list_item_sub_country;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    /**
     * 子国家/子地区点击监听器
     */
    public interface SubCountryClickListener {
        // 子国家点击回调
        @NotNull Function1<SubCountrys, Unit> getOnItemClick();
    }
}
