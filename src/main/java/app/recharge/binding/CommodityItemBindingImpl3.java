/*
 * Binds one commodity entry to its views. Each setter stores a Commoditie or PaymentViewModel,
 * marks a dirty bit and requests a rebind, and executeBindings later copies the marked values into
 * the views. Bit 0x1 stands for the commodity, 0x2 for the view model and 0x4 for a full
 * invalidation, and all three are read and cleared together under the instance lock. A commodity
 * change or a full invalidation refreshes the texts, badge and visibility, while any change
 * rebinds the root click to the view model's commodity handler with the current commodity as its
 * argument. No observable fields are tracked, so updates arrive only through the setters.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import kotlin.jvm.functions.Function1;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.recharge.pay.PaymentViewModel;
import app.payment.pricing.DiamondIconMapper;
import app.payment.pricing.CurrencyFormatter;

public class CommodityItemBindingImpl3 extends CommodityItemBinding3 {

    /**
     * With no included layouts and no id map, mapBindings finds all six views by their tags alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final TextView tvDiscount;
    @NonNull
    public final TextView tvPrice;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x4, so
     * the first executeBindings fills every view.
     */
    public long mDirtyFlags = -1L;

    public CommodityItemBindingImpl3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six-slot array holds the root layout at index 0, the badge at 1, the value at 2, vip
        // days at 3, the discount at 4 and the price at 5, matching the casts in the other
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommodityItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Each view's tag is cleared once a field holds the view.
        this.tvVipDays.setTag(null);
        this.ivBadge.setTag(null);
        this.clRoot = (ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvDiscount = (TextView) bindings[4];
        this.tvDiscount.setTag(null);
        this.tvPrice = (TextView) bindings[5];
        this.tvPrice.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which covers every view because the flags become 0x4.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use for mDirtyFlags.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags instead of ORing them, but 0x4 alone falls inside both the
            // 0x7 and 0x5 masks, so every view is rebound anyway.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because the binding was built with zero local fields and registers
        // no observables.
        return false;
    }

    /**
     * BR.item maps to setCommodity and BR.viewModel to setCommodityViewModel. Any other id
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setCommodity((Commoditie) variable);
        }
        else if (BR.viewModel == variableId) {
            setCommodityViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the commodity, sets bit 0x1 and requests a rebind. The views change only when
     * executeBindings runs, not inside this call.
     */
    public void setCommodity(@Nullable Commoditie Commodity) {
        this.commodity = Commodity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Sets only bit 0x2, which lies outside the 0x5 mask. A view model change therefore rebinds
     * the click listener but leaves the texts and badge untouched.
     */
    public void setCommodityViewModel(@Nullable PaymentViewModel ViewModel) {
        this.commodityViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing happen in one locked step, so a change made while the views
        // are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Commoditie model = commodity;
        PaymentViewModel viewModel = commodityViewModel;
        boolean modelVipDaysGt0 = false;
        // Example: after only setCommodityViewModel the flags are 0x2. That gives 0x2 here and 0
        // for the 0x5 test, so only the click binding at the end runs.
        long modelViewModelDirtyFlags = dirtyFlags & 0x7L;
        String modelValue;
        SpannableString modelPriceText;
        String androidStringRechargeDiscountModelDiskon;
        int modelValueIconRes;
        Function1 viewModelClickHandlerOnCommodityClick;
        boolean modelDiskonGt0;
        String androidStringRechargeVipDayModelVipDays;

        if (modelViewModelDirtyFlags != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                int modelDiskon;
                int modelVipDays;
                String modelCurrency;
                long modelPrice;
                // A null commodity falls back to zero price, diskon and vip days and to null
                // currency and value. Both counts then fail the positive test, and the texts are
                // bound from these defaults.
                if (model != null) {
                    // read model.diskon
                    modelDiskon = model.getDiskon();
                    // read model.vipDays
                    modelVipDays = model.getVipDays();
                    // read model.currency
                    modelCurrency = model.getCurrency();
                    // read model.value
                    modelValue = model.getValue();
                    // read model.price
                    modelPrice = model.getPrice();
                } else {
                    modelPrice = 0L;
                    modelDiskon = 0;
                    modelVipDays = 0;
                    modelCurrency = null;
                    modelValue = null;
                }
                // read model.diskon > 0
                modelDiskonGt0 = modelDiskon > 0;
                // read String.valueOf(model.diskon)
                String modelDiskonString = String.valueOf(modelDiskon);
                // read String.valueOf(model.vipDays)
                String modelVipDaysString = String.valueOf(modelVipDays);
                // read model.vipDays > 0
                modelVipDaysGt0 = modelVipDays > 0;
                // read Integer.parseInt(model.value)
                int modelValueParseInt = CommodityItemBindingImpl.parseValue(modelValue);
                // Currency and price go into CurrencyFormatter together, producing the
                // SpannableString bound to tvPrice.
                modelPriceText = CurrencyFormatter.formatPriceWithSymbol(modelCurrency, modelPrice);
                // Both format strings receive their number as text and are resolved with the
                // target view's resources at bind time.
                androidStringRechargeDiscountModelDiskon = tvDiscount.getResources().getString(StringIds.recharge_discount, modelDiskonString);
                androidStringRechargeVipDayModelVipDays = tvVipDays.getResources().getString(StringIds.recharge_vip_day, modelVipDaysString);
                modelValueIconRes = DiamondIconMapper.getIconRes(modelValueParseInt);
            } else {
                // These defaults satisfy definite assignment only. With 0x5 clear, the view
                // updates that would use them are skipped.
                modelValueIconRes = 0;
                modelPriceText = null;
                androidStringRechargeDiscountModelDiskon = null;
                androidStringRechargeVipDayModelVipDays = null;
                modelValue = null;
                modelDiskonGt0 = false;
            }
            PaymentViewModel.CommodityClickHandler viewModelClickHandler;
            // A null view model or a null click handler leaves the click function null, and it is
            // passed to setOnClickWithArg unchanged.
            if (viewModel != null) {
                // read viewModel.clickHandler
                viewModelClickHandler = viewModel.getClickHandler();
            } else {
                viewModelClickHandler = null;
            }
            if (viewModelClickHandler != null) {
                // read viewModel.clickHandler.onCommodityClick
                viewModelClickHandlerOnCommodityClick = viewModelClickHandler.getOnCommodityClick();
            } else {
                viewModelClickHandlerOnCommodityClick = null;
            }
        } else {
            // No bit is set here, so neither update block below runs.
            viewModelClickHandlerOnCommodityClick = null;
            modelPriceText = null;
            modelValueIconRes = 0;
            androidStringRechargeDiscountModelDiskon = null;
            modelDiskonGt0 = false;
            androidStringRechargeVipDayModelVipDays = null;
            modelValue = null;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvVipDays, androidStringRechargeVipDayModelVipDays);
            ViewBindings.setVisible(this.tvVipDays, modelVipDaysGt0);
            ImageBindings.setImageResource(this.ivBadge, modelValueIconRes);
            TextViewBindingAdapter.setText(this.tvDiscount, androidStringRechargeDiscountModelDiskon);
            ViewBindings.setVisible(this.tvDiscount, modelDiskonGt0);
            TextViewBindingAdapter.setText(this.tvPrice, modelPriceText);
            TextViewBindingAdapter.setText(this.tvValue, modelValue);
        }
        if (modelViewModelDirtyFlags != 0) {
            // Runs on any dirty bit because the listener captures both the handler and the current
            // commodity. After a commodity change, the handler receives the new object as its
            // argument.
            ViewBindings.setOnClickWithArg(this.clRoot, viewModelClickHandlerOnCommodityClick, model);
        }
    }
}
