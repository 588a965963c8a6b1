/*
 * Ties one nullable Boolean to the visibility of the layout's root view. The setter stores the
 * value, sets dirty bit 1 and asks for a rebind; executeBindings takes and clears the flags under
 * the lock, then applies the value. The constructor clears the tag of its one mapped view and
 * marks a full rebind, so the first pass sets the visibility before any value arrives.
 */
package app.base.binding.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.live.module.base.binding.BaseNotDataBinding;

/**
 * The Impl of base_not_data: the placeholder root is visible while loading is true, gone
 * otherwise (also while unset).
 */
public class BaseNotDataBinding2 extends BaseNotDataBinding {

    /**
     * 1 loading, 2 full rebind.
     */
    private long mDirtyFlags = -1L;

    public BaseNotDataBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BaseNotDataBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the super call registers 0 of them, so this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags are 2, and 2 & 3 = 2, so the visibility is applied; once a
        // pass has cleared them to 0, nothing runs until the next change.
        if ((dirtyFlags & 3L) != 0) {
            ViewBindings.setVisible(getRoot(), safeUnbox(mLoading));
        }
    }
}
