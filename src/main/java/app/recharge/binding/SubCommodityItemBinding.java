/*
 * Holds the root layout, price and duration views of a subscription commodity item, together with
 * two nullable variables: a SubCommoditie and a SubscribeViewModel. The fields are declared here,
 * and the constructor fills only the views, leaving binding the variables to whoever sets them.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.SubCommoditie;

import app.recharge.pay.SubscribeViewModel;

public abstract class SubCommodityItemBinding extends ViewDataBinding {
    // variables
    @Nullable
    public SubscribeViewModel subCommodityViewModel;
    @Nullable
    public SubCommoditie subCommodity;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final AppCompatTextView tvDuration;

    /**
     * Passes the root and local field count to ViewDataBinding and stores the three views as
     * given. The two variable fields keep their default null until assigned.
     */
    public SubCommodityItemBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, ConstraintLayout rootLayout,
            TextView tvPrice,
            AppCompatTextView tvDuration) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.tvPrice = tvPrice;
        this.tvDuration = tvDuration;
    }
}
