/*
 * Wires a banner screen's views to its BannerViewModel. The constructor pulls views from the
 * inflated layout into five slots, and both setViewModel and loading changes raise dirty flags.
 * executeBindings then reads viewModel.getLoading() and pushes its value into the included
 * base_not_data binding. The banner and recycler are only exposed here, never bound to data.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.CommonIds;
import app.live.module.base.binding.BaseNotDataBinding;
import app.binding2.ViewIds;

public class BannerRefreshBindingImpl extends BannerRefreshBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout in slot 1 holds the base_not_data include, which is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"base_not_data"},
            new int[] {2},
            new int[] {CommonIds.base_not_data});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.banner, 3);
        sViewsWithIds.put(ViewIds.home_recyclerView, 4);
    }
    // views
    public final android.widget.LinearLayout mboundView0;
    public final BaseNotDataBinding mboundView2;

    public BannerRefreshBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BannerRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single local field is the loading LiveData. Slot 0, the layout root, is the refresh
        // layout.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView2 = (app.live.module.base.binding.BaseNotDataBinding) bindings[2];
        setContainedBinding(this.mboundView2);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which registers the loading LiveData once a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of the 0x4 full-rebind flag is enough: executeBindings tests
                // 0x7, so any one of the three flags reruns every binding.
                mDirtyFlags = 0x4L;
        }
        // The include keeps its own flags, so it must be invalidated separately.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false. A value of the wrong type
        // fails the cast with ClassCastException.
        if (app.live.module.home.BR.viewModel == variableId) {
            setViewModel((app.discover.dao.BannerViewModel) variable);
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
        // Only a whole-value change of the LiveData, reported as BR._all, marks flag 0x1. Any
        // other field id is reported as unhandled.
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
        // The include observes LiveData too, so it needs the same lifecycle owner.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(app.discover.dao.BannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next executeBindings re-read the new model's loading LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.live.module.home.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes that arrive during binding
            // set fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        app.ui.base.BaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);


                if (viewModelJavaLangObjectNull) {


                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
            // Moves local field 0's listener to the current loading LiveData. When there is no
            // view model it is called with null, which drops the observation.
            updateLiveDataRegistration(0, viewModelLoading);


                if(viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null view model or an unset loading value reaches the include as null.
            this.mboundView2.setLoading(viewModelLoadingGetValue);
        }
        // Runs the include's own pending bindings only after its loading value has been set.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
