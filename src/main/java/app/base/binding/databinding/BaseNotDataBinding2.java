package app.base.binding.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.diamonds.BR;
import app.live.module.base.binding.BaseNotDataBinding;

/**
 * The binding of layout base_not_data: the placeholder shows only while the bound flag is true.
 */
public class BaseNotDataBinding2 extends BaseNotDataBinding {
    private long mDirtyFlags = -1L;

    public BaseNotDataBinding2(DataBindingComponent bindingComponent, View root) {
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
    public boolean setVariable(int variableId, Object variable) {
        if (BR.liked == variableId) {
            setLiked((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLiked(boolean liked) {
        mLiked = liked;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.liked);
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
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 3L) != 0) {
            getRoot().setVisibility(mLiked ? View.VISIBLE : View.GONE);
        }
    }
}
