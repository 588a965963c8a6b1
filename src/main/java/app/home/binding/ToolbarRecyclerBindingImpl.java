/*
 * Binds a toolbar-plus-list layout to an ObjectDiscoverModelDaoImpl view model. The constructor
 * fills eight view slots, some located by view id and the rest through tags and the base_not_data
 * include. Changes to the view model or to its loading LiveData set dirty flags. executeBindings
 * then sends the loading value to the include and its negation to the recycler's visibility, and
 * finally flushes the include's own bindings.
 */
package app.home.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.binding.CommonIds;
import app.live.module.base.binding.BaseNotDataBinding;
import app.binding2.ViewIds;

public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slots are root LinearLayout 0, inner LinearLayout 1 and recycler 2. The inner layout
        // holds the base_not_data include, kept in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"base_not_data"},
            new int[] {3},
            new int[] {CommonIds.base_not_data});
        // The title toolbar, the image, the tips text and the other text view are found by view id
        // and stored in slots 4 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.it_title, 4);
        sViewsWithIds.put(ViewIds.recommend_iv, 5);
        sViewsWithIds.put(ViewIds.recommend_tv_tips, 6);
        sViewsWithIds.put(ViewIds.home_tv_aa, 7);
    }
    // views
    public final LinearLayout mboundView0;
    public final LinearLayout mboundView1;
    public final BaseNotDataBinding mboundView3;

    public ToolbarRecyclerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ToolbarRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7, 4, 5, 6 and 2 feed homeTvAa, itemTitle, recommendIv, recommendTvTips and
        // recyclerView, in that order. The one local field is the loading LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (com.galretra.live.base.widget.IToolbar) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (app.live.module.base.binding.BaseNotDataBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass. The LiveData is registered only once a view model has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough: 0x4 alone passes the 0x7 test that gates
                // every binding.
                mDirtyFlags = 0x4L;
        }
        // The include holds separate flags, so it is invalidated as well.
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
        // Any other id returns false. A value of another type fails the cast with
        // ClassCastException.
        if (app.live.module.home.BR.viewModel == variableId) {
            setViewModel((app.discover.dao.ObjectDiscoverModelDaoImpl) variable);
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
        // A whole-value LiveData change, BR._all, sets flag 0x1; other ids are reported as
        // unhandled.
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
        // The include also observes LiveData and needs this owner to receive updates.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    public void setViewModel(app.discover.dao.ObjectDiscoverModelDaoImpl ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 forces the next pass to read the new model's loading LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.live.module.home.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and clear happen under the lock, so a change during binding leaves a
            // flag for the next pass instead of being lost.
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
            // Re-registers local field 0 on the current loading LiveData. When the view model is
            // null, null is passed and observation stops.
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
            // With loading true, the include receives true and setVisible receives false for the
            // recycler. With no view model, the include receives null and the recycler receives
            // true.
            app.binding.ViewBindings.setVisible(this.recyclerView, viewModelLoadingGetValueNot);
        }
        // The include's bindings are flushed last, so they use the loading value just set.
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
