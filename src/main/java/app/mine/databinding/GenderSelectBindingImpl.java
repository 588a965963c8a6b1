/*
 * Binds the two radio buttons of the gender screen to the toggle state held by a settings view
 * model. setViewModel and the changes reported by the observed toggle state each set bits in
 * dirtyFlags. When their bits are set, executeBindings reads the toggle state, re-registers it as
 * observed slot 0, checks radioBoy from getDnd and checks radioGirl from getNotify.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.profile.BindingIds;
import app.profile.ViewIds;
import app.mine.ui2.SettingsViewModel;

import com.galretra.live.base.widget.IToolbar;

public class GenderSelectBindingImpl extends GenderSelectBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Places the views found by id at indexes 3 to 7 of the bindings array; indexes 1 and 2 hold
    // the radio buttons.
    sViewsWithIds.put(ViewIds.tl_persion_title, 3);
    sViewsWithIds.put(ViewIds.cl_boy, 4);
    sViewsWithIds.put(ViewIds.tv_persion_boy, 5);
    sViewsWithIds.put(ViewIds.cl_girl, 6);
    sViewsWithIds.put(ViewIds.tv_persion_girl, 7);
  }

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The bits are 0x1 any toggle state change, 0x2 view model, 0x4 dnd, 0x8 notify and 0x10 full
   * refresh. Starting at -1 keeps bindings pending until invalidateAll sets 0x10.
   */
  public long dirtyFlags = -1L;

  public GenderSelectBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public GenderSelectBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // One observed slot is reserved, and executeBindings uses it for the toggle state.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[4],
        (ConstraintLayout) bindings[6], (AppCompatRadioButton) bindings[1],
        (AppCompatRadioButton) bindings[2], (IToolbar) bindings[3], (TextView) bindings[5],
        (TextView) bindings[7]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.radioBoy.setTag(null);
    this.radioGirl.setTag(null);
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
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // Slot 0 is the only slot registered, so any other id returns false and requests no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeGenderItem((SettingsViewModel.ToggleState) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BindingIds.viewModel == variableId) {
      setViewModel((SettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public final boolean onChangeGenderItem(final SettingsViewModel.ToggleState GenderItem, final int fieldId) {
    // A change reported for all fields marks 0x1, which both radio masks include. A dnd or notify
    // change marks only the bit of the radio that reads it, and other field ids are ignored.
    if (fieldId == BindingIds.all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BindingIds.dnd) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BindingIds.notify) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable final SettingsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean gpDndReadViewModel1ToggleStateDndInt0BooleanTrue = false;
    SettingsViewModel.ToggleState viewModelToggleState = null;
    SettingsViewModel viewModel = this.viewModel;
    boolean viewModel1ToggleStateNotifyComplaintJavaLangBooleanSafeUnboxViewModel1ToggleStateNotifyComplaint = false;

    // 0x1f covers every bit, so any pending change fetches and re-registers the toggle state. A
    // null view model registers null.
    if ((dirtyFlags & 0x1fL) != 0) {

      if (viewModel != null) {
        viewModelToggleState = viewModel.getToggleState();
      }
      updateRegistration(0, viewModelToggleState);

      // 0x17 is every bit except notify, and 0x1b is every bit except dnd, so a dnd change leaves
      // radioGirl alone. A null toggle state leaves both values false, which unchecks both radios.
      if ((dirtyFlags & 0x17L) != 0 && viewModelToggleState != null) {
        gpDndReadViewModel1ToggleStateDndInt0BooleanTrue = viewModelToggleState.getDnd();
      }
      if ((dirtyFlags & 0x1bL) != 0 && viewModelToggleState != null) {
        viewModel1ToggleStateNotifyComplaintJavaLangBooleanSafeUnboxViewModel1ToggleStateNotifyComplaint = viewModelToggleState.getNotify();
      }
    }
    if ((dirtyFlags & 0x17L) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioBoy, (gpDndReadViewModel1ToggleStateDndInt0BooleanTrue));
    }
    if ((dirtyFlags & 0x1bL) != 0) {

      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioGirl, (viewModel1ToggleStateNotifyComplaintJavaLangBooleanSafeUnboxViewModel1ToggleStateNotifyComplaint));
    }
  }
}
