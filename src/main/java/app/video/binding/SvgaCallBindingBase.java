/*
 * Base data-binding class for a call layout with an SVGA animation view. It holds five views fixed
 * in the constructor, plus a PaidCallViewModel variable that the subclass assigns and binds from.
 */
package app.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

import app.video.call.PaidCallViewModel;

public abstract class SvgaCallBindingBase extends ViewDataBinding {
  public final ImageView iconView;

  public final SVGAImageView effectView;

  public final TextView nameView;

  public final RoundedImageView avatarView;

  public final TextView statusView;

  /**
   * Not final, so setViewModel in the subclass can swap it after construction.
   */
  public PaidCallViewModel viewModel;

  public SvgaCallBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, SVGAImageView effectView, TextView nameView, RoundedImageView avatarView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.effectView = effectView;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.statusView = statusView;
  }
}
