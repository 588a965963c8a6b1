/*
 * Abstract data-binding base for a commodity row. It stores the VIP-days, image, bonus and value
 * views passed to its constructor. It also holds the commodity and payment view model fields,
 * which CommodityItemBindingImpl2 sets through its setters and reads on each binding pass.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.recharge.pay.PaymentViewModel;

public abstract class CommodityItemBinding2 extends ViewDataBinding {
  public final TextView vipDaysText;

  public final RoundedImageView image;

  public final AppCompatTextView bonusText;

  public final TextView valueText;

  public Commoditie commodity;

  public PaymentViewModel viewModel;

  public CommodityItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView vipDaysText, RoundedImageView image, AppCompatTextView bonusText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipDaysText = vipDaysText;
    this.image = image;
    this.bonusText = bonusText;
    this.valueText = valueText;
  }
}
