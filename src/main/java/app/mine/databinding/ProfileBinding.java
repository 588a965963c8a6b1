/*
 * Holds references to the profile screen's age row, toolbar, four trailing icons and one title
 * text, plus the view model the subclass binds from. The constructor fixes the views, and
 * viewModel stays null until it is set.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mine.ui2.ProfileViewModel;

import com.galretra.live.base.widget.IToolbar;

public abstract class ProfileBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutProfileAge;

  @NonNull
  public final IToolbar toolbar;

  @NonNull
  public final ImageView iconRight1;

  @NonNull
  public final ImageView iconRight2;

  @NonNull
  public final ImageView iconRight3;

  @NonNull
  public final ImageView iconRight8;

  @NonNull
  public final TextView titleText;

  /**
   * The subclass reads click actions, the nickname LiveData and the user info LiveData from this.
   */
  public ProfileViewModel viewModel;

  /**
   * Arguments are stored in the fields of the same name, and localFieldCount sets how many
   * observed slots the base class keeps.
   */
  public ProfileBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ConstraintLayout layoutProfileAge,
      final IToolbar toolbar, final ImageView iconRight1, final ImageView iconRight2,
      final ImageView iconRight3, final ImageView iconRight8, final TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.layoutProfileAge = layoutProfileAge;
    this.toolbar = toolbar;
    this.iconRight1 = iconRight1;
    this.iconRight2 = iconRight2;
    this.iconRight3 = iconRight3;
    this.iconRight8 = iconRight8;
    this.titleText = titleText;
  }
}
