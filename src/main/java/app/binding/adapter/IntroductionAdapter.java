/*
 * Supplies BaseBindingAdapter with the item layout and the binding-variable ids for introduction
 * rows, typed to IntroductionBean data, IntroductionEditBinding and IntroViewModel.
 */
package app.binding.adapter;

import com.galretra.live.modulemine.bean.IntroductionBean;

import app.profile.BindingIds;
import app.profile.LayoutIds;
import app.mine.databinding.IntroductionEditBinding;
import app.mine.ui2.IntroViewModel;

public final class IntroductionAdapter extends BaseBindingAdapter<IntroductionBean, IntroductionEditBinding, IntroViewModel> {
    @Override
    public int getPositionVariableId() {
        // The position slot maps to the visibilityState variable of the item layout.
        return BindingIds.visibilityState;
    }

    @Override
    public int getItemVariableId() {
        return BindingIds.introduction;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_introduction_layout;
    }

    @Override
    public int getViewModelVariableId() {
        return BindingIds.viewModel;
    }
}
