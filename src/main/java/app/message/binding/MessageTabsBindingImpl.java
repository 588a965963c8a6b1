/*
 * Concrete binding for the tabbed message screen that only locates its views: the tab layout,
 * clear button and pager by id, and the root from slot 0. It has no variables and observes
 * nothing. Its dirty-flag cycle exists only so the data-binding runtime sees an invalidate, then a
 * pass, then nothing pending.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.im.rongyun.IdRes;

public class MessageTabsBindingImpl extends MessageTabsBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids map to slots 1 to 3 of the four-slot bindings array; slot 0 holds the root
        // layout.
        sViewsWithIds.put(IdRes.tabLayout, 1);
        sViewsWithIds.put(IdRes.message_clear, 2);
        sViewsWithIds.put(IdRes.messageViewPager, 3);
    }

    public long mDirtyFlags = -1L;

    public MessageTabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4
                , includes, sViewsWithIds));
    }

    public MessageTabsBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 0 local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
                , (ViewPager2) bindings[3]
                , (TabLayout) bindings[1]
        );
        // Clears the root's binding tag once it is captured; setRootTag then records this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because executeBindings() applies nothing and only clears the
            // flags.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        // Reports any variable as set without storing it.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public void executeBindings() {
        // There is nothing to apply. Clearing the flags makes hasPendingBindings() report no pending work.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
