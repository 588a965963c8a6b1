package app.live.module.base.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the shared "no data" layout (base_not_data) that the list screens include: its one
 * variable, loading, shows the placeholder while true (the list's "nothing to show" flag).
 */
public abstract class BaseNotDataBinding extends ViewDataBinding {

    @Bindable
    protected Boolean mLoading;

    protected BaseNotDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setLoading(@Nullable Boolean loading);

    @Nullable
    public Boolean getLoading() {
        return mLoading;
    }
}
