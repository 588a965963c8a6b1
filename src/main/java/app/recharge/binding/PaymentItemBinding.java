/*
 * Abstract base for a payment-method row. It stores the icon, name and price views passed to its
 * constructor, and holds the payment model and pay view model fields that PaymentItemBindingImpl
 * sets before each binding pass.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.PayMentModel;

import app.recharge.pay.PayViewModel;

public abstract class PaymentItemBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView nameText;

  public final TextView priceText;

  public PayMentModel paymentModel;

  public PayViewModel viewModel;

  public PaymentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView nameText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.priceText = priceText;
  }
}
