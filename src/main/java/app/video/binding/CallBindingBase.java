/*
 * Base data-binding class for a call screen layout. It holds five views fixed once in the
 * constructor, plus the CallViewModel variable that a subclass assigns and reads when it binds.
 */
package app.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

import app.video.call.CallViewModel;

public abstract class CallBindingBase extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleView;

  public final TextView nameView;

  public final RoundedImageView avatarView;

  public final TextView statusView;

  /**
   * Not final, so the subclass's setViewModel can replace it at any time.
   */
  public CallViewModel viewModel;

  public CallBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView, TextView nameView, RoundedImageView avatarView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.statusView = statusView;
  }
}
