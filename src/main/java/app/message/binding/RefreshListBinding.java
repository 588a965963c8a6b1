/*
 * Abstract data-binding base for a pull-to-refresh list screen. It exposes the swipe-enabled
 * recycler view and the refresh layout, both set once by the constructor.
 */
package app.message.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.ui.base.BaseViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {

    /**
     * Typed as the base view model, so any BaseViewModel subclass can be assigned; unlike the
     * views, it is not final.
     */
    public BaseViewModel viewModel;

    public final SwipeRecyclerView recyclerView;

    public final SmartRefreshLayout refreshLayout;

    public RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwipeRecyclerView recyclerView
            , SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
