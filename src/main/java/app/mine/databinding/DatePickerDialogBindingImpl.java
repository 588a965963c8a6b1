/*
 * Turns five nullable Boolean switches into visibilities for the title, today, year, cancel and
 * confirm texts and for the actions row of a date picker dialog. Each setter stores its value,
 * sets one bit in dirtyFlags under the object's lock and requests a rebind. executeBindings later
 * takes and clears the bits and updates only the views whose bits are set. invalidateAll sets a
 * separate bit that every view update reacts to, so one pass refreshes everything.
 */
package app.mine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.BindingIds;
import app.profile.ViewIds;

public class DatePickerDialogBindingImpl extends DatePickerDialogBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the two views that are found by id and have no bound value to indexes 7 and 8 of the
   * bindings array.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.ll_root_antDialog, 7);
    sViewsWithIds.put(ViewIds.datePicker_customDatePickerDialog, 8);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * The bits are 0x1 title, 0x2 confirm, 0x4 cancel, 0x8 year, 0x10 today and 0x20 full refresh.
   * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces
   * the value with 0x20.
   */
  public long dirtyFlags = -1L;

  public DatePickerDialogBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // The nine slots are the root, the seven views held by the parent and the actions row. Their
    // indexes must agree with the casts in the next constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public DatePickerDialogBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root, 0, (DatePicker) bindings[8], (LinearLayout) bindings[7],
        (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[5],
        (TextView) bindings[2], (TextView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag on each view this binding drives; the date picker and the content layout keep
    // theirs.
    this.rootLayout.setTag(null);
    this.actionsLayout = (LinearLayout) bindings[3];
    this.actionsLayout.setTag(null);
    this.todayText.setTag(null);
    this.titleText.setTag(null);
    this.yearText.setTag(null);
    this.cancelText.setTag(null);
    this.confirmText.setTag(null);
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
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No observable fields are registered (the count passed up is 0), so a field change never
    // triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    // Routes a variable id to its setter and reports false for any id this layout does not
    // declare. A value of the wrong type fails the cast.
    boolean variableSet = true;
    if (BindingIds.titleVisible == variableId) {
      setTitleVisible((Boolean) variable);
    }
    else if (BindingIds.confirmEnabled == variableId) {
      setConfirmEnabled((Boolean) variable);
    }
    else if (BindingIds.cancelVisible == variableId) {
      setCancelVisible((Boolean) variable);
    }
    else if (BindingIds.yearVisible == variableId) {
      setYearVisible((Boolean) variable);
    }
    else if (BindingIds.todayVisible == variableId) {
      setTodayVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleVisible(@Nullable final Boolean titleVisible) {
    this.titleVisible = titleVisible;
    synchronized(this) {
      // The lock guards dirtyFlags against executeBindings, which reads and clears it under the
      // same lock.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingIds.titleVisible);
    super.requestRebind();
  }

  public void setConfirmEnabled(@Nullable final Boolean confirmEnabled) {
    this.confirmEnabled = confirmEnabled;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.confirmEnabled);
    super.requestRebind();
  }

  public void setCancelVisible(@Nullable final Boolean cancelVisible) {
    this.cancelVisible = cancelVisible;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingIds.cancelVisible);
    super.requestRebind();
  }

  public void setYearVisible(@Nullable final Boolean yearVisible) {
    this.yearVisible = yearVisible;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BindingIds.yearVisible);
    super.requestRebind();
  }

  @Override
  public void setTodayVisible(@Nullable final Boolean todayVisible) {
    this.todayVisible = todayVisible;
    synchronized(this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.todayVisible);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags in one step means a setter that runs during this pass marks a
    // fresh bit for the next pass, and that bit is not lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Boolean titleVisible1 = this.titleVisible;
    java.lang.Boolean confirmEnabled1 = this.confirmEnabled;
    java.lang.Boolean cancelVisible1 = this.cancelVisible;
    java.lang.Boolean yearVisible1 = this.yearVisible;
    java.lang.Boolean todayVisible1 = this.todayVisible;

    boolean titleVisible;
    int titleVisibility;
    // 0x31 means title, today or full refresh, and all three feed the title and actions results.
    // Example: after setConfirmEnabled(false) alone the flags are 0x2, so this block is skipped
    // and only the confirm text is updated below.
    if ((dirtyFlags & 0x31L) != 0) {
      titleVisible = ViewDataBinding.safeUnbox(titleVisible1);
      if ((dirtyFlags & 0x21L) != 0) {
        // The branch bits from here on exist only in the local copy. Of these, only 0x40000 (title
        // false) is read again, at the today step below.
        dirtyFlags |= titleVisible ? 0x800L : 0x400L;
      }
      if ((dirtyFlags & 0x31L) != 0) {
        if (titleVisible) {
          dirtyFlags |= 0x80000L;
        }
        else {
          dirtyFlags |= 0x40000L;
        }
      }
      // When only today changed (flags 0x10), the title gets VISIBLE here, but that value is not
      // applied, because the title text is updated only under 0x21.
      if ((dirtyFlags & 0x21L) != 0 && !titleVisible) {
        titleVisibility = View.GONE;
      }
      else {
        titleVisibility = View.VISIBLE;
      }
    }
    else {
      // The fallback values in these else branches are never applied, because each view is updated
      // only under the same mask that computes its value.
      titleVisible = false;
      titleVisibility = View.VISIBLE;
    }

    int confirmVisibility;
    if ((dirtyFlags & 0x22L) != 0) {
      boolean confirmEnabled = ViewDataBinding.safeUnbox(confirmEnabled1);
      if ((dirtyFlags & 0x22L) != 0) {
        dirtyFlags |= confirmEnabled ? 0x8000L : 0x4000L;
      }
      // safeUnbox turns null into false, so an unset switch hides its view with GONE.
      confirmVisibility = confirmEnabled ? View.VISIBLE : View.GONE;
    }
    else {
      confirmVisibility = View.VISIBLE;
    }

    int cancelVisibility;
    if ((dirtyFlags & 0x24L) != 0) {
      boolean cancelVisible = ViewDataBinding.safeUnbox(cancelVisible1);
      if ((dirtyFlags & 0x24L) != 0) {
        dirtyFlags |= cancelVisible ? 0x20000L : 0x10000L;
      }
      cancelVisibility = cancelVisible ? View.VISIBLE : View.GONE;
    }
    else {
      cancelVisibility = View.VISIBLE;
    }

    int yearVisibility;
    if ((dirtyFlags & 0x28L) != 0) {
      boolean yearVisible = ViewDataBinding.safeUnbox(yearVisible1);
      if ((dirtyFlags & 0x28L) != 0) {
        dirtyFlags |= yearVisible ? 0x2000L : 0x1000L;
      }
      yearVisibility = yearVisible ? View.VISIBLE : View.GONE;
    }
    else {
      yearVisibility = View.VISIBLE;
    }

    boolean todayVisible;
    int todayVisibility;
    if ((dirtyFlags & 0x30L) != 0) {
      todayVisible = ViewDataBinding.safeUnbox(todayVisible1);
      if ((dirtyFlags & 0x30L) != 0) {
        if (todayVisible) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
      todayVisibility = todayVisible ? View.VISIBLE : View.GONE;
    }
    else {
      todayVisibility = View.VISIBLE;
      todayVisible = false;
    }
    // When the title is false, today is read again here so the actions row still depends on it
    // even if only the title changed. Example: flags 0x1 with title false and today true leave
    // todayVisible true, so the row stays VISIBLE.
    if ((dirtyFlags & 0x40000L) != 0) {
      todayVisible = ViewDataBinding.safeUnbox(todayVisible1);
      if ((dirtyFlags & 0x30L) != 0) {
        if (todayVisible) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }
    }

    // the actions row shows when the title or today is visible
    int actionsVisibility;
    if ((dirtyFlags & 0x31L) != 0) {
      if (titleVisible) {
        // A true title forces the row visible whatever today holds. The local todayVisible is
        // reused to carry the row's result.
        todayVisible = true;
      }
      if ((dirtyFlags & 0x31L) != 0) {
        dirtyFlags |= todayVisible ? 0x80L : 0x40L;
      }
      actionsVisibility = todayVisible ? View.VISIBLE : View.GONE;
    }
    else {
      actionsVisibility = View.VISIBLE;
    }

    // Each view is written only when a bit that affects it is set, so unrelated changes leave
    // earlier visibilities untouched.
    if ((dirtyFlags & 0x31L) != 0) {
      this.actionsLayout.setVisibility(actionsVisibility);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      this.todayText.setVisibility(todayVisibility);
    }
    if ((dirtyFlags & 0x21L) != 0) {
      this.titleText.setVisibility(titleVisibility);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      this.yearText.setVisibility(yearVisibility);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      this.cancelText.setVisibility(cancelVisibility);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      this.confirmText.setVisibility(confirmVisibility);
    }
  }
}
