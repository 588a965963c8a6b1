/*
 * Holds a list screen's RecyclerView, three text views and an icon, plus one nullable
 * NoticeViewModel variable for a subclass to bind. The views are fixed at construction, while the
 * view model field is public and mutable.
 */
package app.recharge.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.recharge.pay.NoticeViewModel;

public abstract class VipListBinding extends ViewDataBinding {
    // variables
    @Nullable
    public NoticeViewModel vipListViewModel;
    // views
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvFooter;
    @NonNull
    public final ImageView ivIcon;

    /**
     * Forwards the root and local field count to ViewDataBinding and keeps the five views in the
     * order they are passed.
     */
    public VipListBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, RecyclerView rvList,
            TextView tvHeader, TextView tvSubtitle,
            TextView tvFooter, ImageView ivIcon) {
        super(bindingComponent, root, localFieldCount);
        this.rvList = rvList;
        this.tvHeader = tvHeader;
        this.tvSubtitle = tvSubtitle;
        this.tvFooter = tvFooter;
        this.ivIcon = ivIcon;
    }
}
