/*
 * Holds the view references and Boolean display switches for a date picker dialog layout, and
 * leaves the binding work to a subclass. The constructor fixes the seven view fields once. The
 * five Boolean switches start null and are read only when bindings run.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DatePickerDialogBinding extends ViewDataBinding {

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  /**
   * The subclass maps this to the confirm text's visibility, not its enabled state. Null is read
   * as false, which hides the text.
   */
  public Boolean confirmEnabled;

  public Boolean cancelVisible;

  public Boolean yearVisible;

  public Boolean todayVisible;

  public Boolean titleVisible;

  /**
   * Each view argument is stored in the field of the same name, and localFieldCount goes to the
   * base class unchanged.
   */
  public DatePickerDialogBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final DatePicker datePicker,
      final LinearLayout contentLayout, final TextView todayText, final TextView titleText,
      final TextView yearText, final TextView cancelText, final TextView confirmText) {
    super(bindingComponent, root, localFieldCount);
    this.datePicker = datePicker;
    this.contentLayout = contentLayout;
    this.todayText = todayText;
    this.titleText = titleText;
    this.yearText = yearText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  /**
   * Only the title and today switches are declared abstract here; the subclass adds setters for
   * the other three.
   */
  public abstract void setTitleVisible(@Nullable final Boolean titleVisible);

  public abstract void setTodayVisible(@Nullable final Boolean todayVisible);
}
