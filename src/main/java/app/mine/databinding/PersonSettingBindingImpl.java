/*
 * Attaches click actions from a service view model to the about and account rows of the settings
 * screen. setViewModel marks a bit and requests a rebind. executeBindings then reads the view
 * model's actions and passes the about-service and complaints functions to
 * ViewBindings.setOnClick. Nothing is observed, so a new actions object takes effect only after
 * another setViewModel or invalidateAll.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.profile.BindingIds;
import app.profile.ViewIds;
import app.mine.ui2.ServiceViewModel;

import com.galretra.live.base.widget.IToolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PersonSettingBindingImpl extends PersonSettingBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The other rows, the content column and the toolbar are found by id at indexes 3 to 8. The
    // about and account rows sit at indexes 2 and 1.
    sViewsWithIds.put(ViewIds.tl_person_title, 3);
    sViewsWithIds.put(ViewIds.ll_setting_content, 4);
    sViewsWithIds.put(ViewIds.cl_persion_privacy, 5);
    sViewsWithIds.put(ViewIds.cl_terms_service, 6);
    sViewsWithIds.put(ViewIds.cl_rate_app, 7);
    sViewsWithIds.put(ViewIds.cl_update, 8);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The bits are 0x1 view model and 0x2 full refresh. Starting at -1 keeps bindings pending until
   * invalidateAll sets 0x2.
   */
  public long dirtyFlags = -1L;

  public PersonSettingBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public PersonSettingBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    // The index order differs from the parameter order: bindings[2] is the about row and
    // bindings[1] is the account row, the two rows whose tags are cleared below.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[2],
        (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[1],
        (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[8],
        (LinearLayout) bindings[4], (IToolbar) bindings[3]);
    this.layoutAbout.setTag(null);
    this.layoutAccount.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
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
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No observed fields exist (the count passed up is 0), so a field change never marks anything
    // dirty.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BindingIds.viewModel == variableId) {
      setViewModel((ServiceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable final ServiceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
    Function0<Unit> aboutFunction = null;
    ServiceViewModel viewModel = this.viewModel;
    Function0<Unit> complaintsFunction = null;
    ServiceViewModel.ServiceActions androidxLifecycleLiveDataServiceViewModelActions1 = null;

    // Either bit triggers the same work, so both a full refresh and a new view model re-read the
    // actions.
    if ((dirtyFlags & 0x3L) != 0) {

      if (viewModel != null) {
        androidxLifecycleLiveDataServiceViewModelActions1 = viewModel.getActions();
      }

      // With a null view model or null actions, both functions stay null, and null is what reaches
      // setOnClick for each row.
      if (androidxLifecycleLiveDataServiceViewModelActions1 != null) {
        complaintsFunction = androidxLifecycleLiveDataServiceViewModelActions1.getComplaintsAction();
        aboutFunction = androidxLifecycleLiveDataServiceViewModelActions1.getOpenAboutServiceAction();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ViewBindings.setOnClick(this.layoutAbout, (aboutFunction));
      // The account row receives the complaints action.
      ViewBindings.setOnClick(this.layoutAccount, (complaintsFunction));
    }
  }
}
