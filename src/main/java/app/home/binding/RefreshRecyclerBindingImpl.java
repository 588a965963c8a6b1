/*
 * Binds a refreshable follow list to its FollowViewModel. Views are pulled from the inflated
 * layout into four slots, and setViewModel and loading changes raise dirty flags. executeBindings
 * passes viewModel.getLoading() to the included base_not_data binding and hands the negated value
 * to the recycler's visibility. Local field 0 tracks the loading LiveData, so each new value
 * reruns the pass.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.CommonIds;
import app.live.module.base.binding.BaseNotDataBinding;

public class RefreshRecyclerBindingImpl extends RefreshRecyclerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The four slots are the root refresh layout in 0, a frame in 1 and the recycler in 2. The
        // frame holds the base_not_data include, which lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"base_not_data"},
            new int[] {3},
            new int[] {CommonIds.base_not_data});
        // No view is located by id; every slot is reached through binding tags or the include.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout mboundView0;
    public final BaseNotDataBinding mboundView3;

    public RefreshRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public RefreshRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView3 = (app.live.module.base.binding.BaseNotDataBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which also registers the loading LiveData once a view
        // model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every binding is gated on 0x7 and so any flag
                // reruns all of them.
                mDirtyFlags = 0x4L;
        }
        // The include tracks its own flags and must be invalidated separately.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other ids return false. A value that is not a FollowViewModel throws ClassCastException
        // in the cast.
        if (app.live.module.home.BR.viewModel == variableId) {
            setViewModel((app.discover.dao.FollowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // Only a whole-value change of the LiveData, BR._all, marks flag 0x1.
        if (fieldId == app.live.module.home.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes LiveData as well and needs the same owner.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(app.discover.dao.FollowViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass re-read the new model's loading LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.live.module.home.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means updates made during the pass set flags for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean viewModelLoadingGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        app.ui.base.BaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {


                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
            // Moves the listener to the current loading LiveData, or drops it when there is no
            // view model.
            updateLiveDataRegistration(0, viewModelLoading);


                if(viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read !(viewModel.getLoading().getValue())
                viewModelLoadingGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(!(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView3.setLoading(viewModelLoadingGetValue);
            // The include and the recycler receive opposite values: loading true sends true to the
            // include and false to setVisible for the recycler.
            app.binding.ViewBindings.setVisible(this.recyclerView, viewModelLoadingGetValueNot);
        }
        // Runs the include's pending bindings after its loading value is set.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
