/*
 * Holds the three views of a commodity item and the two nullable variables a subclass binds into
 * them: a Commoditie and a PaymentViewModel. The views are fixed at construction, while the
 * variables stay public and mutable, so any reader must allow for null.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.Commoditie;

import app.recharge.pay.PaymentViewModel;

public abstract class CommodityItemBinding3 extends ViewDataBinding {
    // variables
    @Nullable
    public PaymentViewModel commodityViewModel;
    @Nullable
    public Commoditie commodity;
    // views
    @NonNull
    public final TextView tvVipDays;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final TextView tvValue;

    /**
     * Passes the root and local field count to ViewDataBinding, then keeps the view references in
     * the order they were given.
     */
    public CommodityItemBinding3(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, TextView tvVipDays, ImageView ivBadge,
            TextView tvValue) {
        super(bindingComponent, root, localFieldCount);
        this.tvVipDays = tvVipDays;
        this.ivBadge = ivBadge;
        this.tvValue = tvValue;
    }
}
