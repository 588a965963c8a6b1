package app.live.module.base.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the shared "no data" include (base_not_data): the placeholder shows while the
 * including screen's loading flag is true (its list came back empty).
 */
public abstract class BaseNotDataBinding extends ViewDataBinding {
    public Boolean mLoading;

    protected BaseNotDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setLoading(Boolean loading);
}
