/*
 * Abstract holder extended by RechargeDetailBinding. The constructor stores the back and icon
 * images, the name and bonus texts, a second image, a RecyclerView and a TabLayout in final
 * fields. detail is the PayViewModel that setDetail assigns and executeBindings reads; while it is
 * null, the subclass binds as if there were no selection and no callbacks.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.recharge.pay.PayViewModel;

public abstract class RechargeTabBaseBinding extends ViewDataBinding  {

    public PayViewModel detail;
    public final ImageView ivBack;
    public final RoundedImageView payIvIcon;
    public final TextView tvName;
    public final TextView tvBonus;
    public final ImageView payIvIcon1;
    public final RecyclerView recycleView;
    public final TabLayout tab;

    public RechargeTabBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView IvBack
        , RoundedImageView PayIvIcon
        , TextView TvName
        , TextView TvBonus
        , ImageView PayIvIcon1
        , RecyclerView RecycleView
        , TabLayout Tab
        ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = IvBack;
        this.payIvIcon = PayIvIcon;
        this.tvName = TvName;
        this.tvBonus = TvBonus;
        this.payIvIcon1 = PayIvIcon1;
        this.recycleView = RecycleView;
        this.tab = Tab;
    }
}
