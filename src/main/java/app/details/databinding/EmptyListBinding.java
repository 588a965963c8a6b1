/*
 * Binds a list layout that shows either a RecyclerView or an included base_not_data view, driven
 * only by the Boolean empty variable. setEmpty ORs bit 0x1 into dirtyFlags and requests a rebind,
 * invalidateAll sets 0x4 and also invalidates the included binding, and executeBindings applies
 * both under the 0x5 mask. The included binding is kept in step: its pending state counts toward
 * hasPendingBindings, it receives the same lifecycle owner, and its own bindings run at the end of
 * every pass.
 */
package app.details.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.live.core.common.CommonLayoutIds;
import app.live.module.base.binding.BaseNotDataBinding;
import app.binding.ViewBindings;
import app.live.core.details.BR;
import app.moduledetails.viewmodel.DetailsViewModel;

public class EmptyListBinding extends ListBindingBase {
    /**
     * Declares one included layout, base_not_data, placed inside root slot 0 at index 2 of the
     * three-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(0, new String[] {"base_not_data"}, new int[] {2}, new int[] {CommonLayoutIds.base_not_data});
        sViewsWithIds = null;
    }
    public long dirtyFlags = -1L;
    public final BaseNotDataBinding includedNoData;
    public final ConstraintLayout root;
    public EmptyListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: this binding registers no LiveData, so onFieldChange has nothing
        // to route and always returns false.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        this.includedNoData = (BaseNotDataBinding) bindings[2];
        // Registers the include as a child binding of this one.
        setContainedBinding(this.includedNoData);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (includedNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        // Invalidating the child as well ensures the included view is fully re-evaluated too.
        includedNoData.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
	    return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle.
        this.includedNoData.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.empty == variableId) {
            setEmpty((Boolean) variable);
        } else if (BR.viewModel == variableId) {
            // setViewModel ignores its argument, but setVariable still reports the view model
            // variable as handled.
            setViewModel((DetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEmpty(final Boolean empty) {
        this.empty = empty;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.empty);
        super.requestRebind();
    }
    public void setViewModel(final DetailsViewModel viewModel) {
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean empty = this.empty;
        boolean isVisible = false;
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // safeUnbox turns a null empty into false, so null shows the list, true hides it, and
            // false shows it.
            isVisible = safeUnbox(!safeUnbox(empty));
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            ViewBindings.setVisible(this.recyclerView, isVisible);
            // The raw Boolean, including null, is forwarded to the include's loading variable.
            this.includedNoData.setLoading(empty);
        }
        // Runs the child's pending bindings on every pass, even when this binding had no dirty
        // bits.
        executeBindingsOn(this.includedNoData);
    }
}
