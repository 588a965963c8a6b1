/*
 * Abstract holder for the moment list layout's RecyclerView and SmartRefreshLayout, plus the view
 * model slot. MomentListBinding passes in the views from its mapped bindings array and toggles the
 * visibility of refreshLayout.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.moment.feed.MomentFeedViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MomentListBindingBase extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public MomentFeedViewModel mViewModel;

  public MomentListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
