/*
 * Wraps a detail row layout. Its title, time and price views are found by id and exposed as
 * fields, and its binding pass tracks and clears dirty bits without writing to any view.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean;

import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.DiamondsViewModel;

public class DetailItemBinding extends DetailBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root
     * layout, so the ids use slots 1 to 3, which match the casts in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.tv_title, 1);
        sViewsWithIds.put(ViewIds.tv_time, 2);
        sViewsWithIds.put(ViewIds.tv_price, 3);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public DetailItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0 , (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        
        rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is reset. The text views found by id keep their tags.
        rootLayout.setTag(null);

        setRootTag(root);
        // Sets the full-refresh bit 4, which executeBindings then clears.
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Reports true for the item and viewModel ids and false for any other id, which is what
        // the caller checks to learn whether the layout accepts a variable.
        if (BR.item == variableId) {
            setBean((DiamondsDetailsBean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((DiamondsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(DiamondsDetailsBean bean) {
    }

    public void setViewModel(DiamondsViewModel viewModel) {
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole pass. Afterwards hasPendingBindings returns false
            // until invalidateAll sets the bits again.
            dirtyFlags = 0;
        }
    }

}
