/*
 * Abstract base for a list screen with pull-to-refresh. It stores the recycler, refresh layout and
 * toolbar passed to its constructor, and holds the diamonds view model that
 * DiamondsDetailsBindingImpl sets and observes.
 */
package app.recharge.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galretra.live.base.widget.IToolbar;

import app.recharge.pay.DiamondsViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  public final IToolbar toolbar;

  /**
   * DiamondsDetailsBindingImpl.setViewModel assigns this field directly and then marks its own
   * dirty bit.
   */
  public DiamondsViewModel viewModel;

  public RecyclerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, IToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }
}
