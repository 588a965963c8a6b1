/*
 * Holds a payment item's icon, name and price views together with two nullable variables for a
 * subclass to bind: a SubPayMentModel and a RechargeViewModel. The views are fixed at
 * construction, and the variables are public and may be null when read.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.SubPayMentModel;

import app.recharge.pay.RechargeViewModel;

public abstract class PaymentItemBinding2 extends ViewDataBinding {
    // variables
    @Nullable
    public RechargeViewModel paymentViewModel;
    @Nullable
    public SubPayMentModel payment;
    // views
    @NonNull
    public final ImageView ivPayIcon;
    @NonNull
    public final TextView tvPaymentName;
    @NonNull
    public final TextView tvPrice;

    /**
     * Hands the root and local field count to ViewDataBinding and stores the three views in the
     * order they are passed.
     */
    public PaymentItemBinding2(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, ImageView ivPayIcon,
            TextView tvPaymentName, TextView tvPrice) {
        super(bindingComponent, root, localFieldCount);
        this.ivPayIcon = ivPayIcon;
        this.tvPaymentName = tvPaymentName;
        this.tvPrice = tvPrice;
    }
}
