/*
 * Base for list layouts that bind a single RecyclerView and a nullable Boolean empty flag;
 * EmptyListBinding supplies the view and sets empty through setEmpty.
 */
package app.details.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public Boolean empty;
    public ListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
