/*
 * Abstract data-binding class for a profile layout with a tag list. It only stores ten views and
 * exposes a CallViewModel3 variable for a subclass to bind.
 */
package app.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import app.video.call.CallViewModel3;

/**
 * Views are final and set once. viewModel, a CallViewModel3, is the only field left open for
 * later assignment.
 */
public abstract class TagListBinding extends ViewDataBinding {
  public final ImageView closeView;

  public final TextView titleView;

  public final RoundedImageView avatarView;

  public final RecyclerView tagListView;

  public final TextView ageView;

  public final TextView heightView;

  public final TextView cityView;

  public final TextView jobView;

  public final TextView incomeView;

  public final TextView bioView;

  public CallViewModel3 viewModel;

  /**
   * The base class receives the binding component, root and observed local field count, then the
   * views are stored in parameter order, so a subclass must pass them in exactly this sequence.
   */
  public TagListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeView, TextView titleView, RoundedImageView avatarView,
      RecyclerView tagListView, TextView ageView, TextView heightView, TextView cityView,
      TextView jobView, TextView incomeView, TextView bioView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.titleView = titleView;
    this.avatarView = avatarView;
    this.tagListView = tagListView;
    this.ageView = ageView;
    this.heightView = heightView;
    this.cityView = cityView;
    this.jobView = jobView;
    this.incomeView = incomeView;
    this.bioView = bioView;
  }
}
