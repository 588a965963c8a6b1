/*
 * Abstract holder for a header screen's views. A subclass maps the close, back, share, background
 * and icon images, a RecyclerView, title and content texts, a second icon, and the day and price
 * texts, then passes them to this constructor, which stores each in a final field once
 * ViewDataBinding is initialised. viewModel is a mutable UserViewModel reference for subclasses to
 * bind against.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.pay.UserViewModel;

public abstract class RechargeHeaderBaseBinding extends ViewDataBinding  {

    public UserViewModel viewModel;
    public final ImageView ivClose;
    public final ImageView ivBack;
    public final ImageView ivShare;
    public final ImageView ivBg;
    public final ImageView ivIcon;
    public final RecyclerView recycleView;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final ImageView ivIcon1;
    public final TextView tvDay;
    public final TextView tvPrice;

    public RechargeHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView IvClose
        , ImageView IvBack
        , ImageView IvShare
        , ImageView IvBg
        , ImageView IvIcon
        , RecyclerView RecycleView
        , TextView TvTitle
        , TextView TvContent
        , ImageView IvIcon1
        , TextView TvDay
        , TextView TvPrice
        ) {
        // localFieldCount sizes the base class's table of observed objects, one slot for each
        // observable a subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.ivClose = IvClose;
        this.ivBack = IvBack;
        this.ivShare = IvShare;
        this.ivBg = IvBg;
        this.ivIcon = IvIcon;
        this.recycleView = RecycleView;
        this.tvTitle = TvTitle;
        this.tvContent = TvContent;
        this.ivIcon1 = IvIcon1;
        this.tvDay = TvDay;
        this.tvPrice = TvPrice;
    }
}
