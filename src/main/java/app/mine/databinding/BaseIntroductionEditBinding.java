/*
 * Declares the abstract base for a data binding of an introduction-editing screen. A subclass
 * constructor passes in the layout's views once, and they are kept in public final fields. Two
 * public mutable slots, a view model and a presenter, sit alongside the views and are not assigned
 * anywhere in this class.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.mine.ui.MineFragment;
import app.mine.ui2.MineViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Subclasses supply the constructor arguments from their own view lookup, so the order of views in
 * the constructor must match what they pass.
 */
public abstract class BaseIntroductionEditBinding extends ViewDataBinding {

    public final NestedScrollView scrollView;
    public final RoundedImageView avatarView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final View divider;
    public final AppCompatTextView titleView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final SmartRefreshLayout refreshLayout;
    public final SwitchCompat switchView;
    public final TextView saveView;
    public final View bottomSpacer;
    /**
     * Neither slot is touched by the constructor, so both stay null until code outside this class
     * assigns them.
     */
    public MineViewModel viewModel;
    public MineFragment.ProfilePresenter presenter;

    /**
     * bindingComponent, root and localFieldCount go straight to ViewDataBinding, which sizes its
     * table of observed fields from the count. Each view argument is stored as given with no null
     * check, so a caller that passes null leaves that field null for the life of the binding.
     */
    public BaseIntroductionEditBinding(Object bindingComponent, View root, int localFieldCount, NestedScrollView scrollView, RoundedImageView avatarView, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, View divider, AppCompatTextView titleView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, SmartRefreshLayout refreshLayout, SwitchCompat switchView, TextView saveView, View bottomSpacer) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.avatarView = avatarView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.divider = divider;
        this.titleView = titleView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.refreshLayout = refreshLayout;
        this.switchView = switchView;
        this.saveView = saveView;
        this.bottomSpacer = bottomSpacer;
    }
}
