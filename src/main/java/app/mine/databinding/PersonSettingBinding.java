/*
 * Holds references to the settings screen's six row layouts, its content column and its toolbar,
 * plus the view model from which the subclass reads click actions. The constructor fixes the
 * views, and viewModel stays null until it is set.
 */
package app.mine.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.mine.ui2.ServiceViewModel;

import com.galretra.live.base.widget.IToolbar;

public abstract class PersonSettingBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutAbout;

  @NonNull
  public final ConstraintLayout layoutAccount;

  @NonNull
  public final ConstraintLayout layoutPrivacy;

  @NonNull
  public final ConstraintLayout layoutRateApp;

  @NonNull
  public final ConstraintLayout layoutTermsService;

  @NonNull
  public final ConstraintLayout layoutUpdate;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IToolbar toolbar;

  /**
   * In the subclass, only the about and account rows get handlers from this.
   */
  public ServiceViewModel viewModel;

  /**
   * The parameters come in a different order from the field declarations: privacy is second and
   * account third. Callers must follow this order, not the field list.
   */
  public PersonSettingBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final ConstraintLayout layoutAbout,
      final ConstraintLayout layoutPrivacy, final ConstraintLayout layoutAccount,
      final ConstraintLayout layoutRateApp, final ConstraintLayout layoutTermsService,
      final ConstraintLayout layoutUpdate, final LinearLayout contentLayout,
      final IToolbar toolbar) {
    super(bindingComponent, root, localFieldCount);
    this.layoutAbout = layoutAbout;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutAccount = layoutAccount;
    this.layoutRateApp = layoutRateApp;
    this.layoutTermsService = layoutTermsService;
    this.layoutUpdate = layoutUpdate;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }
}
