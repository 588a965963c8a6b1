/*
 * Binds the moment list screen, whose root holds a refresh layout, a RecyclerView found by id, and
 * an included placeholder layout with its own binding. The view model's like state is registered
 * as observable field 0. A change to its liked or state property, a new view model, or
 * invalidateAll each mark the binding dirty. executeBindings then reads the liked flag, passes it
 * to the placeholder as its loading flag, and shows the refresh layout only when the flag is
 * false. Lifecycle owner, invalidation and pending checks are forwarded to the included binding.
 */
package app.moment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.live.module.base.binding.BaseNotDataBinding;
import app.res2.MomentConstants;
import app.moment.feed.MomentFeedViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MomentListBinding extends MomentListBindingBase {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // There are four binding slots; the include sits under slot 0 (the root), and its binding is
    // stored in slot 2.
    sIncludes = new IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"base_not_data"},
        new int[] {2},
        new int[] {app.base.R.layout.base_not_data});
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView has no binding expression, so mapBindings finds it by this id and puts it
    // in slot 3.
    sViewsWithIds.put(app.moment.R.id.moment_recycler, 3);
  }
  // views
  public final LinearLayout rootLayout;

  public final BaseNotDataBinding baseNotData;

  public long mDirtyFlags = -1L;

  public MomentListBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public MomentListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // localFieldCount 1 reserves the single observable slot that executeBindings uses for the like
    // state.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[3]
        , (SmartRefreshLayout) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.baseNotData = (BaseNotDataBinding) bindings[2];
    setContainedBinding(this.baseNotData);
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included layout also counts as pending here.
    if (baseNotData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 8 is the full-invalidation bit, and it falls inside the 15 mask that executeBindings
        // tests.
        mDirtyFlags = 8L;
    }
    baseNotData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the like state registered in executeBindings.
        return onChangeViewModelState((MomentFeedViewModel.ToggleState) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    baseNotData.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    if (MomentConstants.viewModel == variableId) {
      setViewModel((MomentFeedViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  public final boolean onChangeViewModelState(MomentFeedViewModel.ToggleState ViewModelState,
      int fieldId) {
    // liked sets bit 1 and state sets bit 4; any other property id returns false and causes no
    // rebind.
    if (fieldId == MomentConstants.liked) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    } else if (fieldId == MomentConstants.state) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(final MomentFeedViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 2 means a new view model, so the observed state object must be registered again.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(MomentConstants.viewModel);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MomentFeedViewModel ViewModel = mViewModel;
    MomentFeedViewModel.ToggleState viewModelState = null;
    boolean viewModelToggleStateLiked = false;
    boolean shouldShowRefresh;

    if ((dirtyFlags & 15L) != 0) {
      if (ViewModel != null) {
        viewModelState = ViewModel.getLikeState();
      }
      // Switches the observation in slot 0 to the current state object, or drops it when the view
      // model or its state is null, so that later liked or state changes reach onFieldChange.
      updateRegistration(0, viewModelState);
      if (viewModelState != null) {
        viewModelToggleStateLiked = viewModelState.isLiked();
      }
      // the refresh layout is shown only while the state flag is off
      shouldShowRefresh = !viewModelToggleStateLiked;
    } else {
      shouldShowRefresh = false;
    }
    if ((dirtyFlags & 15L) != 0) {
        this.baseNotData.setLoading(viewModelToggleStateLiked);
        ViewBindings.setVisible(this.refreshLayout, shouldShowRefresh);
    }
    // Runs on every pass, even when none of this binding's bits were set, so pending changes in
    // the placeholder layout are applied as well.
    ViewDataBinding.executeBindingsOn(baseNotData);
  }

}
