/*
 * Binds one payment-method row. The payment model supplies the icon path, the name and, through
 * its first commodity, the displayed price, while the pay view model supplies the selection
 * callback attached to the whole row. Each setter marks a dirty bit under a lock and requests a
 * rebind. executeBindings snapshots the bits, recomputes only what they cover and applies the
 * results. A model change redraws the icon, name and price, and either variable change re-attaches
 * the row click.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galretra.live.moduleRecharge.bean.Commoditie;
import com.galretra.live.moduleRecharge.bean.PayMentModel;

import java.util.List;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.payment.pricing.CurrencyFormatter;
import app.recharge.pay.PayViewModel;

import kotlin.jvm.functions.Function1;

public class PaymentItemBindingImpl extends PaymentItemBinding {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // views
  public final LinearLayout rootLayout;

  // bit 0: paymentModel, bit 1: viewModel, bit 2: full rebind
  public long dirtyFlags = -1L;

  public PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots are found by layout tags: 0 is the root layout, 1 the icon, 2 the name text and 3
    // the price text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (ImageView) bindings[1]
      , (TextView) bindings[2]
      , (TextView) bindings[3]
      );
    this.iconImage.setTag(null);
    this.nameText.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.priceText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so that the first pass draws every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A local field count of 0 means nothing is observed, so every update comes through the
    // setters.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // The payment model is bound under BR.item.
    if (BR.item == variableId) {
      setPaymentModel((PayMentModel) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((PayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPaymentModel(PayMentModel Model) {
    this.paymentModel = Model;
    synchronized(this) {
      // Bit 0 lies in both the 0x5 and the 0x7 masks, so a new model redraws the row and
      // re-attaches its click.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setViewModel(PayViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 1 only meets the 0x7 mask, so a view model change rebuilds the click callback and
      // leaves the icon, name and price alone.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock; a setter that runs mid-pass sets a fresh
      // bit for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PayMentModel paymentModel = this.paymentModel;
    PayViewModel viewModel = this.viewModel;
    long modelOrViewModelDirty = dirtyFlags & 0x7L;
    String paymentModelPaymentName;
    SpannableString priceString;
    Function1 viewModelCallbacksOnModelSelected;
    String paymentModelGetPayIconPath;

    if (modelOrViewModelDirty != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            List<Commoditie> paymentModelCommodities;
            // A null model leaves the icon path and name null and gives no commodity list.
            if (paymentModel != null) {
                paymentModelCommodities = paymentModel.getCommodities();
                paymentModelGetPayIconPath = paymentModel.getPayIconPath();
                paymentModelPaymentName = paymentModel.getPaymentName();
            } else {
                paymentModelCommodities = null;
                paymentModelGetPayIconPath = null;
                paymentModelPaymentName = null;
            }
            Commoditie paymentModelCommodities0;
            // A null or empty commodity list gives no first entry. Only entry 0
            // supplies the price and currency shown.
            if (paymentModelCommodities != null && !paymentModelCommodities.isEmpty()) {
                paymentModelCommodities0 = paymentModelCommodities.get(0);
            } else {
                paymentModelCommodities0 = null;
            }
            long paymentModelCommodities0Price;
            String paymentModelCommodities0Currency;
            if (paymentModelCommodities0 != null) {
                paymentModelCommodities0Price = paymentModelCommodities0.getPrice();
                paymentModelCommodities0Currency = paymentModelCommodities0.getCurrency();
            } else {
                paymentModelCommodities0Price = 0L;
                paymentModelCommodities0Currency = null;
            }
            // For example, commodities priced 500 and 900 show only 500, in the first entry's
            // currency. An empty list passes a price of 0 and a null currency to the formatter.
            priceString = CurrencyFormatter.formatPriceWithSymbol(paymentModelCommodities0Currency, paymentModelCommodities0Price);
        } else {
            priceString = null;
            paymentModelGetPayIconPath = null;
            paymentModelPaymentName = null;
        }
        PayViewModel.PayCallbacks viewModelCallbacks;
        if (viewModel != null) {
            // The callback is looked up through getCallbacks; a null view model or a null
            // callbacks object yields a null callback.
            viewModelCallbacks = viewModel.getCallbacks();
        } else {
            viewModelCallbacks = null;
        }
        if (viewModelCallbacks != null) {
            viewModelCallbacksOnModelSelected = viewModelCallbacks.getOnModelSelected();
        } else {
            viewModelCallbacksOnModelSelected = null;
        }
    } else {
        viewModelCallbacksOnModelSelected = null;
        priceString = null;
        paymentModelGetPayIconPath = null;
        paymentModelPaymentName = null;
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The icon, name and price are applied only when the model bit or the full-rebind bit was
        // set.
        ImageBindings.setDefaultImage(this.iconImage, paymentModelGetPayIconPath);
        TextViewBindingAdapter.setText(this.nameText, paymentModelPaymentName);
        TextViewBindingAdapter.setText(this.priceText, priceString);
    }
    if (modelOrViewModelDirty != 0) {
        // The whole row is the click target, and it passes the payment model held at this pass as
        // the argument.
        ViewBindings.setOnClickWithArg(this.rootLayout, viewModelCallbacksOnModelSelected, paymentModel);
    }
  }
}
