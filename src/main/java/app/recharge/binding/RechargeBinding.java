/*
 * Abstract base for the recharge screen binding. It holds the fourteen views passed to its
 * constructor and the subscription view model field. The constructor hands the binding component,
 * root and observable-field count to ViewDataBinding and then stores each view; it binds nothing
 * itself.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.moduleRecharge.widget.LoopViewLayout;

import app.recharge.pay.SubscriptionViewModel;

public abstract class RechargeBinding extends ViewDataBinding {
  public final AppCompatTextView balanceText;

  public final RoundedImageView avatarImage;

  public final LoopViewLayout loopView;

  public final AppCompatTextView confirmText;

  public final TextView tipText;

  public final RecyclerView recyclerView;

  public final IToolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ConstraintLayout rootLayout;

  public final ImageView backImage;

  public final ImageView closeImage;

  public final ImageView helpImage;

  public final TextView submitText;

  /**
   * Assigning this field alone schedules no rebinding in this class.
   */
  public SubscriptionViewModel viewModel;

  /**
   * Every view parameter is stored exactly as given, with no null checks; the parameter order
   * fixes which argument becomes which field.
   */
  public RechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView balanceText, RoundedImageView avatarImage, LoopViewLayout loopView,
      AppCompatTextView confirmText, TextView tipText, RecyclerView recyclerView,
      IToolbar toolbar, TextView titleText, TextView subtitleText, ConstraintLayout rootLayout,
      ImageView backImage, ImageView closeImage, ImageView helpImage, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
    this.avatarImage = avatarImage;
    this.loopView = loopView;
    this.confirmText = confirmText;
    this.tipText = tipText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.closeImage = closeImage;
    this.helpImage = helpImage;
    this.submitText = submitText;
  }
}
