/*
 * Holds references to the boy and girl rows, their radio buttons and labels, and the toolbar of a
 * gender selection screen, plus the view model the subclass reads from. The constructor fixes the
 * views, and viewModel stays null until it is set.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mine.ui2.SettingsViewModel;

import com.galretra.live.base.widget.IToolbar;

public abstract class GenderSelectBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutBoy;

  @NonNull
  public final ConstraintLayout layoutGirl;

  @NonNull
  public final AppCompatRadioButton radioBoy;

  @NonNull
  public final AppCompatRadioButton radioGirl;

  @NonNull
  public final IToolbar toolbar;

  @NonNull
  public final TextView textBoy;

  @NonNull
  public final TextView textGirl;

  /**
   * The subclass reads its toggle state when bindings run to decide which radio buttons are
   * checked.
   */
  public SettingsViewModel viewModel;

  /**
   * Arguments are stored in the fields of the same name, and localFieldCount goes to the base
   * class for its observed-field slots.
   */
  public GenderSelectBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ConstraintLayout layoutBoy,
      final ConstraintLayout layoutGirl, final AppCompatRadioButton radioBoy,
      final AppCompatRadioButton radioGirl, final IToolbar toolbar, final TextView textBoy,
      final TextView textGirl) {
    super(bindingComponent, root, localFieldCount);
    this.layoutBoy = layoutBoy;
    this.layoutGirl = layoutGirl;
    this.radioBoy = radioBoy;
    this.radioGirl = radioGirl;
    this.toolbar = toolbar;
    this.textBoy = textBoy;
    this.textGirl = textGirl;
  }
}
