/*
 * Abstract holder for a channel-tab screen's views. A subclass maps the root and passes the close
 * and avatar images, user name, VIP text and icon, payment RecyclerView and TabLayout to this
 * constructor, which stores them in final fields once ViewDataBinding is set up. The mutable
 * viewModel field holds the RechargeViewModel that a subclass binds against.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.recharge.pay.RechargeViewModel;

public abstract class RechargeChannelTabBaseBinding extends ViewDataBinding  {

    public RechargeViewModel viewModel;
    public final ImageView imgClose;
    public final RoundedImageView imgAvatar;
    public final TextView tvUserName;
    public final TextView vipText;
    public final ImageView imgVipIcon;
    public final RecyclerView payRecycler;
    public final TabLayout payTabs;

    public RechargeChannelTabBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView ImgClose
        , RoundedImageView ImgAvatar
        , TextView TvUserName
        , TextView VipText
        , ImageView ImgVipIcon
        , RecyclerView PayRecycler
        , TabLayout PayTabs
        ) {
        // localFieldCount sizes the base class's table of observed objects, one slot for each
        // observable a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.imgClose = ImgClose;
        this.imgAvatar = ImgAvatar;
        this.tvUserName = TvUserName;
        this.vipText = VipText;
        this.imgVipIcon = ImgVipIcon;
        this.payRecycler = PayRecycler;
        this.payTabs = PayTabs;
    }
}
