/*
 * Binds one commodity row. The commodity and the payment view model arrive through setVariable or
 * their setters; each setter marks a dirty bit and requests a rebind, and executeBindings later
 * reads the bits to decide what to redraw. A commodity change refreshes the texts and their
 * visibility, while either change re-attaches the image click handler. Every read and write of the
 * flags holds a lock on this object, so setters can run while a binding pass is pending.
 */
package app.recharge.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.StringIds;
import app.payment.pricing.CurrencyFormatter;
import app.recharge.pay.PaymentViewModel;

import kotlin.jvm.functions.Function1;

public class CommodityItemBindingImpl2 extends CommodityItemBinding2 {
  /**
   * With no included layouts and no id map, mapBindings finds all seven views by their layout tags
   * alone.
   */
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  // views
  public final ConstraintLayout rootLayout;

  public final TextView discountText;

  public final TextView priceText;

  // bit 0: model, bit 1: viewModel, bit 2: full rebind
  public long dirtyFlags = -1L;

  public CommodityItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
    // There are seven slots: 0 is the root layout, 1 the image, 2 the VIP-days text, 3 the
    // discount text, 4 the value text, 5 the bonus text and 6 the price text. The second
    // constructor casts the views by these positions.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public CommodityItemBindingImpl2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      , (com.makeramen.roundedimageview.RoundedImageView) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
      , (TextView) bindings[4]
      );
    // Each view's tag is cleared once mapBindings has used it to locate the view.
    this.vipDaysText.setTag(null);
    this.image.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.discountText = (TextView) bindings[3];
    this.discountText.setTag(null);
    this.priceText = (TextView) bindings[6];
    this.priceText.setTag(null);
    this.bonusText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    // Schedules the first full pass, so the row is drawn even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only the full-rebind bit is set, and it falls inside both the 0x5 text mask and the 0x7
      // click mask, so the next pass redraws everything.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means work is waiting; there is no included binding to ask as well.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is registered and field changes never mark this
    // binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // The commodity arrives under BR.item. Any other id sets nothing and returns false.
    if (BR.item == variableId) {
      setCommodity((Commoditie) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((PaymentViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCommodity(Commoditie Model) {
    this.commodity = Model;
    synchronized(this) {
      // Bit 0 lies in both masks used by executeBindings, so a new commodity redraws the texts and
      // the click handler.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setViewModel(PaymentViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 1 only meets the 0x7 mask. When only the view model is set, 0x2 & 0x5 is 0, so the
      // texts stay as they are and only the image click is rebuilt, still carrying the current
      // commodity.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setter that runs during this pass
      // leaves its bit for the next pass rather than losing it.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Commoditie model = commodity;
    PaymentViewModel viewModel = this.viewModel;
    boolean modelVipDaysGt0 = false;
    long modelOrViewModelDirty = dirtyFlags & 0x7L;
    String bonusTextString;
    String valueString;
    SpannableString priceString;
    String discountTextString;
    Function1 onCommodityClick;
    boolean modelDiskonGt0;
    String vipDaysTextString;
    boolean modelBonusGt0;

    if (modelOrViewModelDirty != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
            int diskon;
            int vipDays;
            String currency;
            int bonus;
            String value;
            long price;
            // A null commodity falls back to zero numbers and null strings, which hides the VIP,
            // discount and bonus texts.
            if (model != null) {
                diskon = model.getDiskon();
                vipDays = model.getVipDays();
                currency = model.getCurrency();
                bonus = model.getBonus();
                value = model.getValue();
                price = model.getPrice();
            } else {
                price = 0L;
                diskon = 0;
                vipDays = 0;
                currency = null;
                bonus = 0;
                value = null;
            }
            // Each badge shows only for a positive count. For example, a discount of 15 gives true
            // and a discount text formatted with "15", while a bonus of 0 hides the bonus text
            // even though its string is still built.
            modelDiskonGt0 = diskon > 0;
            String diskonString = String.valueOf(diskon);
            String vipDaysString = String.valueOf(vipDays);
            modelVipDaysGt0 = vipDays > 0;
            modelBonusGt0 = bonus > 0;
            bonusTextString = bonusText.getResources().getString(StringIds.recharge_send_money, Integer.valueOf(bonus));
            // String.valueOf turns a null value into the four-letter text "null".
            valueString = String.valueOf(value);
            // Currency and price go to CurrencyFormatter together; when there is no commodity, it
            // receives a null currency and a price of 0.
            priceString = CurrencyFormatter.formatPriceWithSymbol(currency, price);
            discountTextString = discountText.getResources().getString(StringIds.recharge_discount, diskonString);
            vipDaysTextString = vipDaysText.getResources().getString(StringIds.recharge_vip_day, vipDaysString);
        } else {
            bonusTextString = null;
            valueString = null;
            discountTextString = null;
            priceString = null;
            vipDaysTextString = null;
            modelDiskonGt0 = false;
            modelBonusGt0 = false;
        }
        PaymentViewModel.CommodityClickHandler clickHandler;
        // The click function is read through the view model's click handler. A missing view model
        // or handler leaves it null, and that null is passed on to setOnClickWithArg.
        if (viewModel != null) {
            clickHandler = viewModel.getClickHandler();
        } else {
            clickHandler = null;
        }
        if (clickHandler != null) {
            onCommodityClick = clickHandler.getOnCommodityClick();
        } else {
            onCommodityClick = null;
        }
    } else {
        bonusTextString = null;
        valueString = null;
        onCommodityClick = null;
        discountTextString = null;
        modelDiskonGt0 = false;
        priceString = null;
        modelBonusGt0 = false;
        vipDaysTextString = null;
    }
    // Texts and visibility are applied only when the commodity bit or the full-rebind bit was set.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.vipDaysText, vipDaysTextString);
        ViewBindings.setVisible(this.vipDaysText, modelVipDaysGt0);
        TextViewBindingAdapter.setText(this.discountText, discountTextString);
        ViewBindings.setVisible(this.discountText, modelDiskonGt0);
        TextViewBindingAdapter.setText(this.priceText, priceString);
        TextViewBindingAdapter.setText(this.bonusText, bonusTextString);
        ViewBindings.setVisible(this.bonusText, modelBonusGt0);
        TextViewBindingAdapter.setText(this.valueText, valueString);
    }
    if (modelOrViewModelDirty != 0) {
        // The click passes the commodity held during this pass. Bit 0 lies in the 0x7 mask, so a
        // later commodity change reaches this line again.
        ViewBindings.setOnClickWithArg(this.image, onCommodityClick, model);
    }
  }
}
