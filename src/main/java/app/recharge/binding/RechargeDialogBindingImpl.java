/*
 * Binds the recharge dialog to a PaymentViewModel2. It shows a balance text taken from the view
 * model's state and the selected country's name and flag. It also sets rootLayout's visibility and
 * a click handler on the country text. Three sources are observed through local-field slots: the
 * state object in slot 0, the selected-country LiveData in slot 1 and the hasMultipleCountries
 * LiveData in slot 2. Each of their changes, like setViewModel and invalidateAll, only sets a
 * dirty bit and requests a rebind. executeBindings then snapshots and clears the bits under the
 * binding's lock, re-registers the observed sources and refreshes only the views whose inputs are
 * dirty.
 */
package app.recharge.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.livedata.EventLiveData;
import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.PaymentViewModel;
import app.recharge.pay.PaymentViewModel2;

import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.moduleRecharge.bean.Countrys;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 充值对话框DataBinding实现类
 */
public class RechargeDialogBindingImpl extends RechargeDialogBinding {

    // 包含信息，原布局中不包含，因此null
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // 控件ID与控件数组中索引的映射
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps five layout ids to slots 5 to 9, for views referenced without a binding expression;
        // slots 0 to 4 are found through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.it_diamonds_title, 5);
        sViewsWithIds.put(ViewIds.ll_balance_tip, 6);
        sViewsWithIds.put(ViewIds.view_bg, 7);
        sViewsWithIds.put(ViewIds.tv_tip, 8);
        sViewsWithIds.put(ViewIds.rv_diamonds, 9);
    }
    // 值更新标记，每一位代表一个变量是否更新，初始更新所有
    // 0x1: state, 0x2: 已选国家, 0x4: 是否多国家, 0x8: viewModel, 0x10: 余额, 0x20: 全部
    public long dirtyFlags = -1L;
    // views
    public final LinearLayout llRoot;

    public RechargeDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indices 0 to 9, matching the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10,
                sIncludes, sViewsWithIds));
    }
    public RechargeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves observer slots 0, 1 and 2. executeBindings fills them
        // with the state object, the selected-country LiveData and the hasMultipleCountries
        // LiveData.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[2]  // rootLayout
                , (IToolbar) bindings[5]  // toolbar
                , (ConstraintLayout) bindings[6]  // llBalance
                , (ImageView) bindings[4]  // flagImage
                , (TextView) bindings[3]  // countryText
                , (RecyclerView) bindings[9]  // diamondsRecycler
                , (TextView) bindings[1]  // balanceText
                , (TextView) bindings[8]  // tipText
                , (View) bindings[7]  // bgView
        );
        // Clears the binding tags of the tagged views now that their references are held.
        rootLayout.setTag(null);
        llRoot = (LinearLayout) bindings[0];
        llRoot.setTag(null);
        flagImage.setTag(null);
        countryText.setTag(null);
        balanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 stands for everything. Every mask tested in executeBindings includes it, so the
            // first pass refreshes all bound views.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false, so the caller knows the
        // variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // 监听属性变化
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. Each handler only sets a dirty bit and returns true, which
        // prompts a rebind.
        switch (localFieldId) {
        case 0 :
            return onChangeTip((PaymentViewModel.PaymentState) object, fieldId);
        case 1 :
            return onChangeCountry((MutableLiveData<Countrys>) object, fieldId);
        case 2 :
            return onChangeLoading((EventLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTip(PaymentViewModel.PaymentState viewModelState, int fieldId) {
        // A whole-object change (BR._all) sets 0x1 and a balance property change sets 0x10. Both
        // fall inside mask 0x39, so either one re-reads the state and balance.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == BR.balance) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeCountry(MutableLiveData<Countrys> viewModelSelectedCountry, int fieldId) {
        // Any change of the selected-country LiveData sets 0x2, which refreshes the flag image and
        // the country name.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    // LiveData changed event
    public final boolean onChangeLoading(EventLiveData<Boolean> viewModelLoading, int fieldId) {
        // Sets 0x4, which only drives the visibility of rootLayout.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    // viewModel setter
    public void setViewModel(PaymentViewModel2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is included in every mask that executeBindings tests, so a new view model
            // re-reads the state, actions, country and visibility.
            dirtyFlags |= 0x8L;
        }
        // 通知属性改变并请求重新绑定
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock, so an observer firing during this pass marks the
            // next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentViewModel2 viewModel = this.viewModel;
        String viewModelStateBalance = null;
        String viewModelSelectedCountryCountryName = null;
        Function0<Unit> viewModelCommodityActionsDismissAction = null;
        boolean viewModelHasMultipleCountries = false;
        String viewModelSelectedCountryNationalFlagPath = null;
        boolean viewModelStateBalanceIsEmpty = false;
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x39 combines state (0x1), view model (0x8), balance (0x10) and everything (0x20),
            // which are the inputs that can change the balance text.
            long stateDirtyFlags = dirtyFlags & 0x39L;
            if (stateDirtyFlags != 0) {
                // read viewModel.state
                PaymentViewModel.PaymentState viewModelState = null;
                if (viewModel != null) {
                    viewModelState = viewModel.getState();
                }
                // Points slot 0 at the current state object and detaches the previous one; passing
                // null just removes the registration.
                updateRegistration(0, viewModelState);
                // read viewModel.state.balance
                if (viewModelState != null) {
                    viewModelStateBalance = viewModelState.getBalance();
                }
                // TextUtils.isEmpty is true for both null and "".
                viewModelStateBalanceIsEmpty = TextUtils.isEmpty(viewModelStateBalance);
                if (stateDirtyFlags != 0) {
                    dirtyFlags |= viewModelStateBalanceIsEmpty ? 0x80L : 0x40L;
                }
            }
            // The dismiss action depends only on the view model reference, so only 0x8 or 0x20
            // reloads it.
            if ((dirtyFlags & 0x28L) != 0) {
                // read viewModel.commodityActions.dismissAction
                PaymentViewModel2.CommodityActions viewModelCommodityActions = null;
                if (viewModel != null) {
                    viewModelCommodityActions = viewModel.getCommodityActions();
                }
                if (viewModelCommodityActions != null) {
                    viewModelCommodityActionsDismissAction = viewModelCommodityActions.getDismissAction();
                }
            }
            // 0x2e covers the country, the multiple-country flag, the view model and everything.
            // The payment state is read once for both sub-blocks below.
            if ((dirtyFlags & 0x2eL) != 0) {
                PaymentViewModel2.PaymentState viewModelPaymentState = null;
                if (viewModel != null) {
                    viewModelPaymentState = viewModel.getPaymentState();
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                    // read viewModel.paymentState.selectedCountry
                    LiveData<Countrys> viewModelSelectedCountry = null;
                    if (viewModelPaymentState != null) {
                        viewModelSelectedCountry = viewModelPaymentState.getSelectedCountry();
                    }
                    // A LiveData registered here notifies onFieldChange only while the binding has
                    // a lifecycle owner set.
                    updateLiveDataRegistration(1, viewModelSelectedCountry);
                    Countrys viewModelSelectedCountryValue = null;
                    if (viewModelSelectedCountry != null) {
                        // A LiveData with no value yet leaves the name and flag path null, and
                        // these nulls are still passed to the views.
                        viewModelSelectedCountryValue = viewModelSelectedCountry.getValue();
                    }
                    if (viewModelSelectedCountryValue != null) {
                        viewModelSelectedCountryCountryName = viewModelSelectedCountryValue.getCountryName();
                        viewModelSelectedCountryNationalFlagPath = viewModelSelectedCountryValue.getNationalFlagPath();
                    }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                    // read viewModel.paymentState.hasMultipleCountries
                    LiveData<Boolean> viewModelPaymentStateHasMultipleCountries = null;
                    if (viewModelPaymentState != null) {
                        viewModelPaymentStateHasMultipleCountries = viewModelPaymentState.getHasMultipleCountries();
                    }
                    updateLiveDataRegistration(2, viewModelPaymentStateHasMultipleCountries);
                    // safeUnbox maps a missing LiveData or a null value to false, so rootLayout is
                    // hidden until a true value arrives.
                    viewModelHasMultipleCountries = safeUnbox(viewModelPaymentStateHasMultipleCountries != null
                            ? viewModelPaymentStateHasMultipleCountries.getValue() : null);
                }
            }
        }
        long balanceDirtyFlags = dirtyFlags & 0x39L;
        // An empty balance, "" or null, shows "0", while "125" shows 125. When none of the 0x39
        // bits is set, the value is discarded, and the text is not touched because it is only set
        // under the same condition.
        if (balanceDirtyFlags != 0) {
            // 余额为空时显示 "0"
            if (viewModelStateBalanceIsEmpty) {
                viewModelStateBalance = "0";
            }
        }
        else {
            viewModelStateBalance = null;
        }
        // 设置值
        if ((dirtyFlags & 0x2cL) != 0) {
            ViewBindings.setVisible(this.rootLayout, viewModelHasMultipleCountries);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ImageBindings.setDefaultImage(this.flagImage, viewModelSelectedCountryNationalFlagPath);
            TextViewBindingAdapter.setText(this.countryText, viewModelSelectedCountryCountryName);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A tap on the country text invokes the view model's dismissAction. A null callback is
            // passed when the view model or its actions are absent.
            ViewBindings.setOnClick(this.countryText, viewModelCommodityActionsDismissAction);
        }
        if (balanceDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.balanceText, viewModelStateBalance);
        }
    }
}
