/*
 * Exposes the toolbar, the recommendation image and tips text, a further text view and the
 * recycler of a toolbar-plus-list layout. It also carries the ObjectDiscoverModelDaoImpl view
 * model that ToolbarRecyclerBindingImpl binds.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.dao.ObjectDiscoverModelDaoImpl;

import com.galretra.live.base.widget.IToolbar;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
  public final TextView homeTvAa;

  public final IToolbar itemTitle;

  public final ImageView recommendIv;

  public final TextView recommendTvTips;

  public final RecyclerView recyclerView;

  /**
   * Set only through ToolbarRecyclerBindingImpl.setViewModel, which also flags a rebind. Its
   * loading LiveData drives the include and the list's visibility.
   */
  public ObjectDiscoverModelDaoImpl mViewModel;

  public ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView homeTvAa, IToolbar itemTitle, ImageView recommendIv, TextView recommendTvTips,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeTvAa = homeTvAa;
    this.itemTitle = itemTitle;
    this.recommendIv = recommendIv;
    this.recommendTvTips = recommendTvTips;
    this.recyclerView = recyclerView;
  }
}
