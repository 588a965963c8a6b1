/*
 * Holds the introduction edit field, which the constructor fixes once, and three bindable values
 * (a text limit, a view model and an introduction bean), all null until assigned.
 */
package app.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import app.mine.ui2.IntroViewModel;

import com.galretra.live.modulemine.bean.IntroductionBean;

public abstract class IntroductionEditBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatEditText editIntroduction;

  public Integer textLimit;

  public IntroViewModel viewModel3;

  public IntroductionBean introduction;

  public IntroductionEditBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final AppCompatEditText editIntroduction) {
    super(bindingComponent, root, localFieldCount);
    this.editIntroduction = editIntroduction;
  }
}
