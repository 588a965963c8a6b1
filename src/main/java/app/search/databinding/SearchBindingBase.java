/*
 * Abstract holder for the search screen's bound views and its SearchViewModel variable. The
 * subclass resolves each view from its bindings array and passes them to this constructor, which
 * stores them as final fields. localFieldCount goes to ViewDataBinding and sets how many
 * observable fields the subclass may register.
 */
package app.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.base.widget.FlowLayout;

import g.p.search.viewmodel.SearchViewModel;

/**
 * 搜索界面绑定基类
 * 
 * DataBinding 生成的基类，包含所有 View 引用。
 */
public abstract class SearchBindingBase extends ViewDataBinding {
    
    /** 搜索输入框 */
    public final EditText searchEditText;
    
    /** 流式布局 */
    public final FlowLayout flowLayout;
    
    /** 返回按钮 */
    public final ImageView backButton;
    
    /** 根容器布局 */
    public final ConstraintLayout rootLayout;
    
    /** 列表视图 */
    public final RecyclerView recyclerView;
    
    /** 文本按钮，输入框有内容时可用 */
    public final TextView cancelText;

    /**
     * Read by the subclass on each binding pass; assign it through setViewModel so that a rebind
     * is scheduled.
     */
    public SearchViewModel viewModel;

    public SearchBindingBase(Object bindingComponent, View root, int localFieldCount, EditText searchEditText, FlowLayout flowLayout, ImageView backButton, ConstraintLayout rootLayout, RecyclerView recyclerView, TextView cancelText) {
        super(bindingComponent, root, localFieldCount);
        this.searchEditText = searchEditText;
        this.flowLayout = flowLayout;
        this.backButton = backButton;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
    }
}
