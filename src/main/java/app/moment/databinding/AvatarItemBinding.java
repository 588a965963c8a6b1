/*
 * Binding for a layout whose only bound view is the rounded avatar. It declares no variables, so
 * executeBindings has nothing to refresh and only clears the pending mask that invalidateAll and
 * the constructor raise.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class AvatarItemBinding extends AvatarBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to zero.
     */
    public long dirtyFlags = -1L;

    public AvatarItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one view slot, index 0, which the next constructor casts to the
        // avatar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public AvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ((com.makeramen.roundedimageview.RoundedImageView) bindings[0]));

        this.avatarView.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports true for every id even though nothing is stored, because no branch ever clears
        // the flag.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
