/*
 * Binds the diamonds details screen, switching between the refreshable list and an included
 * empty-state layout by watching the ready and loading fields of the view model's observable
 * state. Setting the view model, a change to a state field, or invalidateAll marks a dirty bit.
 * executeBindings then re-reads the state, moves the observer onto it, and pushes visibility here
 * and the ready value into the included binding. Invalidation, pending checks and the lifecycle
 * owner are all forwarded to the included binding.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.galretra.live.base.widget.IToolbar;

import app.base.binding.CommonIds;
import app.binding.ViewBindings;
import app.live.module.base.binding.BaseNotDataBinding;
import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.DiamondsViewModel;

public class DiamondsDetailsBindingImpl extends RecyclerRefreshBinding {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // There are five binding slots. Slot 0, the root, holds one include of the base_not_data
    // layout, which mapBindings places at index 2 as a child binding.
    sIncludes = new IncludedLayouts(5);
    sIncludes.setIncludes(0, 
        new String[] {"base_not_data"},
        new int[] {2},
        new int[] {CommonIds.base_not_data});
    sViewsWithIds = new SparseIntArray();
    // The toolbar and the recycler are found by view id rather than by binding tag, and are mapped
    // to slots 3 and 4.
    sViewsWithIds.put(ViewIds.it_diamonds_details_title, 3);
    sViewsWithIds.put(ViewIds.diamonds_details_recycler, 4);
  }

  // views
  public final LinearLayout rootLayout;

  public final BaseNotDataBinding baseNotData;

  // bit 0 and bit 2: state, bit 1: viewModel, bit 3: full rebind
  public long dirtyFlags = -1L;

  public DiamondsDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public DiamondsDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observer slot 0 for the state. The views are cast from
    // slot 4 for the recycler, slot 1 for the refresh layout and slot 3 for the toolbar.
    super(bindingComponent, root, 1
      , (RecyclerView) bindings[4]
      , (SmartRefreshLayout) bindings[1]
      , (IToolbar) bindings[3]
      );
    this.refreshLayout.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.baseNotData = (BaseNotDataBinding) bindings[2];
    // Marking the include as contained ties it into this binding's rebind handling.
    setContainedBinding(this.baseNotData);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x8L;
    }
    // The child is invalidated as well, so a full rebind here also redraws the empty-state layout.
    baseNotData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here.
    if (baseNotData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((DiamondsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    baseNotData.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the state registered in executeBindings; no other slot is used.
        return onStateChanged((DiamondsViewModel.DiamondState) object, fieldId);
    }
    return false;
  }

  public final boolean onStateChanged(DiamondsViewModel.DiamondState state, int fieldId) {
    if (fieldId == BR.ready) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.loading) {
      synchronized(this) {
        // A loading change only sets bit 2, which still triggers a pass under the 0xf mask, but
        // that pass reads ready, not loading.
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(DiamondsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    DiamondsViewModel viewModel = this.viewModel;
    DiamondsViewModel.DiamondState state = null;
    boolean stateReady = false;
    long anyDirty = dirtyFlags & 0xfL;
    boolean dataReady;

    if (anyDirty != 0) {
        if (viewModel != null) {
            state = viewModel.getState();
        }
        // Registering slot 0 on every pass moves the observer to the current state object.
        updateRegistration(0, state);
        if (state != null) {
            stateReady = state.getReady();
        }
        dataReady = stateReady;
        // the list is shown only while the state is not ready
        stateReady ^= true;
    }
    else {
        dataReady = false;
    }
    if (anyDirty != 0) {
        // For example, when ready is true the refresh layout is hidden and setLoading(true) goes
        // to the include. A null view model or null state counts as not ready, so the list shows
        // and setLoading receives false.
        ViewBindings.setVisible(this.refreshLayout, stateReady);
        this.baseNotData.setLoading(dataReady);
    }
    // The included binding runs its own pending bindings on every pass, even when this binding had
    // no dirty bits.
    executeBindingsOn(baseNotData);
  }
}
