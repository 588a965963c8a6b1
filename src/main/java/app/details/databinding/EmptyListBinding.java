package app.details.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.live.core.common.CommonLayoutIds;
import app.live.core.common.databinding.BaseNotDataBinding;
import app.binding.ViewBindings;
import app.live.core.details.BR;
import app.moduledetails.viewmodel.DetailsViewModel;

/**
 * Shows either the list or the included no-data layout, depending on empty.
 */
public class EmptyListBinding extends ListBindingBase {
    /**
     * Three slots: root at 0, the list at 1 and the included base_not_data binding at 2.
     */
    public static final ViewDataBinding.g_2 sIncludes = new ViewDataBinding.g_2(3);
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.a(0, new String[] {"base_not_data"}, new int[] {2}, new int[] {CommonLayoutIds.base_not_data});
        sViewsWithIds = null;
    }
    /**
     * 0x1 marks a new empty value and 0x4 a full rebind; the 0x5 mask covers both.
     */
    public long dirtyFlags = -1L;
    public final BaseNotDataBinding includedNoData;
    public final ConstraintLayout root;
    public EmptyListBinding(e.k.f_2 bindingComponent, View root) {
        this(bindingComponent, root, E(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyListBinding(e.k.f_2 bindingComponent, View root, Object[] bindings) {
        // No observed fields, so F always reports no change.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]);
        this.recyclerView.setTag(null);
        this.includedNoData = (BaseNotDataBinding) bindings[2];
        N(this.includedNoData);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        P(root);
        B();
    }
    /**
     * Also reports pending work when only the included binding is dirty.
     */
    @Override
    public boolean A() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (includedNoData.A()) {
            return true;
        }
        return false;
    }
    /**
     * The include is reset too, so a full rebind reaches both layouts.
     */
    @Override
    public void B() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        includedNoData.B();
        J();
    }
    @Override
    public boolean F(final int localFieldId, final Object object, final int fieldId) {
	    return false;
    }
    @Override
    public void O(LifecycleOwner lifecycleOwner) {
        super.O(lifecycleOwner);
        this.includedNoData.O(lifecycleOwner);
    }
    @Override
    public boolean Q(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.empty == variableId) {
            setEmpty((Boolean) variable);
        } else if (BR.viewModel == variableId) {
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
        e(BR.empty);
        super.J();
    }
    public void setViewModel(final DetailsViewModel viewModel) {
    }
    @Override
    public void o() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean empty = this.empty;
        boolean isVisible = false;
        // One empty value drives both the list visibility and the include, keeping the two in
        // step. A null value reaches the include unchanged.
        if ((dirtyFlags & 0x5L) != 0x0L) {
            isVisible = M(!M(empty));
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            ViewBindings.setVisible(this.recyclerView, isVisible);
            this.includedNoData.setEmpty(empty);
        }
        q(this.includedNoData);
    }
}
