package app.live.module.base.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of the shared "no data" layout (base_not_data) that list screens include: shown
 * until their data is ready.
 */
public abstract class BaseNotDataBinding extends ViewDataBinding {
    protected BaseNotDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setDataReady(boolean dataReady);
}
