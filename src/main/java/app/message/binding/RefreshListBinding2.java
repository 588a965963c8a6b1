/*
 * Binds a refreshable list whose frame contains an included empty-state layout. Setting the view
 * model (bit 0x2) or a change of its loading LiveData (bit 0x1) makes executeBindings pass the
 * loading value to the included layout and hide the recycler view while loading is true. The
 * included binding is kept in step: invalidation, the lifecycle owner, pending-binding checks and
 * the binding pass are all forwarded to it.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.base.binding.CommonIds;
import app.live.module.base.binding.BaseNotDataBinding;
import app.binding.ViewBindings;
import app.ui.base.BaseViewModel;
import app.message.BindingIds;

public class RefreshListBinding2 extends RefreshListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The view at index 1, the frame layout, holds the include, and the included binding lands
        // in slot 3 of the four-slot array.
        sIncludes.setIncludes(1, new String[]{"base_not_data"}, new int[]{3}, new int[]{CommonIds.base_not_data});
        sViewsWithIds = null;
    }
    public final FrameLayout frameLayout;
    public final BaseNotDataBinding includedLayout;

    public RefreshListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public RefreshListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is the refresh layout and slot 2 is the recycler view. localFieldCount
        // 1 reserves observable slot 0 for the loading LiveData.
        super(bindingComponent, root, 1
            , (SwipeRecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[0]
            );
        this.frameLayout = (FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.includedLayout = (BaseNotDataBinding) bindings[3];
        // Records this binding as the container of the included one.
        setContainedBinding(this.includedLayout);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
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
        // Reports pending work when the included layout has any, even if this binding's own bits
        // are clear.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The child is invalidated as well, so a full pass also rebinds the empty-state view.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observation needs a lifecycle owner, so the included layout gets the same
        // owner, or its own LiveData bindings would not update.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeLoading(MutableLiveData<Boolean> Loading, int fieldId) {
        // Only BR._all, the id a LiveData change reports, sets the loading bit. The new value is
        // read later in executeBindings.
        if (fieldId == app.diamonds.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void setModel(BaseViewModel Model) {
        // viewModel is inherited from RefreshListBinding. Bit 0x2 makes the next pass look up its
        // loading LiveData again.
        this.viewModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BaseViewModel Model = this.viewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean = false;
        Boolean viewModelLoadingGetValue = null;

        // Any of the three bits re-reads loading. Example: null or false unboxes to false, so the
        // negation is true and the list is shown. A value of true hides it.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelLoading;
            if (Model != null) {
                viewModelLoading = Model.getLoading();
            } else {
                viewModelLoading = null;
            }
            // Moves the slot-0 observer onto the current loading LiveData. Without a lifecycle
            // owner this observer receives no updates.
            updateLiveDataRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGetValue = (Boolean) viewModelLoading.getValue();
            }
            // the list is visible only while not loading
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // The included layout gets the raw Boolean, null included, while the recycler view
            // gets the unboxed negation.
            this.includedLayout.setLoading(viewModelLoadingGetValue);
            ViewBindings.setVisible(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingBoolean);
        }
        // Runs the included layout's pending bindings within this pass every time, so the loading
        // value just set reaches its views in the same pass.
        executeBindingsOn(includedLayout);
    }
    /**
     * Although declared last, this is initialized before the constructor body, so invalidateAll's
     * 4 replaces the -1 before the first pass.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
