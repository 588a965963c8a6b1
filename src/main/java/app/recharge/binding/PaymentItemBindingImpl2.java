/*
 * Binds one payment method entry. setPayment and setPaymentViewModel each store their value, mark
 * a dirty bit and request a rebind, and executeBindings then writes the icon, the name and a price
 * into the views. The price comes from the first commodity in the payment's list, formatted with
 * that commodity's currency. Bit 0x1 is the payment, 0x2 the view model and 0x4 a full
 * invalidation, and all are cleared together under the instance lock. Any change rebinds the root
 * click to the callbacks' payment-selected function, with the current payment as its argument.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;
import com.galretra.live.moduleRecharge.bean.SubPayMentModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.recharge.pay.RechargeViewModel;
import app.payment.pricing.CurrencyFormatter;

public class PaymentItemBindingImpl2 extends PaymentItemBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout llRoot;

    /**
     * Starts with every bit set, and the constructor's invalidateAll resets it to 0x4 before the
     * first bind.
     */
    public long mDirtyFlags = -1L;

    public PaymentItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 is the root LinearLayout, 1 the icon, 2 the name and 3 the price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PaymentItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.ivPayIcon.setTag(null);
        this.tvPaymentName.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvPrice.setTag(null);
        // Attaches this binding to the root, then schedules a full first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both the 0x7 and 0x5 masks, so a full invalidation rebinds the icon,
            // both texts and the click.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has zero local fields and observes nothing, so it always returns false.
        return false;
    }

    /**
     * BR.item maps to setPayment and BR.viewModel to setPaymentViewModel. Any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setPayment((SubPayMentModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setPaymentViewModel((RechargeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPayment(@Nullable SubPayMentModel Payment) {
        this.payment = Payment;
        synchronized(this) {
            // 0x1 lies in the 0x5 mask, so a new payment refreshes the icon, name and price as
            // well as the click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setPaymentViewModel(@Nullable RechargeViewModel ViewModel) {
        this.paymentViewModel = ViewModel;
        synchronized(this) {
            // 0x2 reaches only the click binding. The icon and texts keep their current values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes the flags and clears them in one locked step, so bits set during the view updates
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubPayMentModel model = payment;
        RechargeViewModel viewModel = paymentViewModel;
        long modelViewModelDirtyFlags = dirtyFlags & 0x7L;
        String modelPaymentName;
        SpannableString modelCommoditiesGet0PriceText;
        Function1 viewModelCallbacksOnShowDialog;
        String modelPayIconPath;

        if (modelViewModelDirtyFlags != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                List<SubCommoditie> modelCommoditiesList;
                // A null payment yields a null list, icon path and name. These null values are
                // then bound as they are.
                if (model != null) {
                    // read model.commodities
                    modelCommoditiesList = model.getCommodities();
                    // read model.payIconPath
                    modelPayIconPath = model.getPayIconPath();
                    // read model.paymentName
                    modelPaymentName = model.getPaymentName();
                } else {
                    modelCommoditiesList = null;
                    modelPayIconPath = null;
                    modelPaymentName = null;
                }
                SubCommoditie modelCommoditiesListGet0;
                // Example: with commodities priced 499 and 999, only the first entry's 499 and its
                // currency are shown. A null or empty list skips get(0) entirely.
                if (modelCommoditiesList != null && !modelCommoditiesList.isEmpty()) {
                    // read model.commodities.get(0)
                    modelCommoditiesListGet0 = modelCommoditiesList.get(0);
                } else {
                    modelCommoditiesListGet0 = null;
                }
                long modelCommoditiesListGet0Price;
                String modelCommoditiesListGet0Currency;
                if (modelCommoditiesListGet0 != null) {
                    // read model.commodities.get(0).price
                    modelCommoditiesListGet0Price = modelCommoditiesListGet0.getPrice();
                    // read model.commodities.get(0).currency
                    modelCommoditiesListGet0Currency = modelCommoditiesListGet0.getCurrency();
                } else {
                    modelCommoditiesListGet0Price = 0L;
                    modelCommoditiesListGet0Currency = null;
                }
                // Formatting runs even when there is no first commodity, in which case it receives
                // a null currency and a zero price.
                modelCommoditiesGet0PriceText = CurrencyFormatter.formatPriceWithSymbol(modelCommoditiesListGet0Currency, modelCommoditiesListGet0Price);
            } else {
                modelCommoditiesGet0PriceText = null;
                modelPayIconPath = null;
                modelPaymentName = null;
            }
            RechargeViewModel.RechargeCallbacks viewModelCallbacks;
            if (viewModel != null) {
                // read viewModel.callbacks
                viewModelCallbacks = viewModel.getCallbacks();
            } else {
                viewModelCallbacks = null;
            }
            // The click function is the callbacks' getOnPaymentSelected result. A null view model
            // or null callbacks leave it null.
            if (viewModelCallbacks != null) {
                // read viewModel.callbacks.onShowDialog
                viewModelCallbacksOnShowDialog = viewModelCallbacks.getOnPaymentSelected();
            } else {
                viewModelCallbacksOnShowDialog = null;
            }
        } else {
            viewModelCallbacksOnShowDialog = null;
            modelCommoditiesGet0PriceText = null;
            modelPayIconPath = null;
            modelPaymentName = null;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The icon path goes to ImageBindings.setDefaultImage even when null.
            ImageBindings.setDefaultImage(this.ivPayIcon, modelPayIconPath);
            TextViewBindingAdapter.setText(this.tvPaymentName, modelPaymentName);
            TextViewBindingAdapter.setText(this.tvPrice, modelCommoditiesGet0PriceText);
        }
        if (modelViewModelDirtyFlags != 0) {
            // Rebinds on any dirty bit, so the listener always carries the current payment as its
            // argument.
            ViewBindings.setOnClickWithArg(this.llRoot, viewModelCallbacksOnShowDialog, model);
        }
    }
}
