/*
 * Holds a banner screen's banner, recycler and refresh-layout views together with its
 * BannerViewModel. The views are final, while mViewModel is assigned later by the subclass.
 */
package app.home.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.dao.BannerViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class BannerRefreshBinding extends ViewDataBinding {
  public final Banner banner;

  public final RecyclerView recyclerView;

  public final SmartRefreshLayout refreshLayout;

  /**
   * Written by BannerRefreshBindingImpl.setViewModel, which then schedules a rebind.
   */
  public BannerViewModel mViewModel;

  public BannerRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }
}
