/*
 * Exposes the recycler and refresh layout of a pull-to-refresh list together with the
 * FollowViewModel whose loading state RefreshRecyclerBindingImpl applies.
 */
package app.home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.dao.FollowViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshRecyclerBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  /**
   * Assigned by setViewModel in the subclass, never by this class.
   */
  public FollowViewModel mViewModel;

  public RefreshRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
