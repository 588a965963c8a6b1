package app.base.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.live.module.base.binding.BaseNotDataBinding;

/**
 * The bound base_not_data layout: its root is shown when loading is true, hidden otherwise.
 */
public class BaseNotDataBinding2 extends BaseNotDataBinding {
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BaseNotDataBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        if (app.diamonds.BR.loading == variableId) {
            setLoading((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.diamonds.BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            getRoot().setVisibility(Boolean.TRUE.equals(mLoading) ? View.VISIBLE : View.GONE);
        }
    }
}
