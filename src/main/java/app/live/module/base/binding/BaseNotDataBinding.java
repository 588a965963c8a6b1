package app.live.module.base.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the shared "no data" placeholder layout (base_not_data), included by the list screens.
 */
public abstract class BaseNotDataBinding extends ViewDataBinding {
    protected BaseNotDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
