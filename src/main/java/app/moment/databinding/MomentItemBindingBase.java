/*
 * Abstract holder for the eight views of a moment list item that carry binding expressions, plus
 * the moment and view model being bound. MomentItemBinding takes the views out of its mapped
 * bindings array, passes them in here, and writes mMoment and mViewModel from its setters.
 */
package app.moment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.moment.feed.MomentFeedViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemoment.data.model.MomentInfo;

public abstract class MomentItemBindingBase extends ViewDataBinding {
  public final ImageView avatar;

  public final RoundedImageView image;

  public final RoundedImageView thumbnail;

  public final ImageView badgeIcon;

  public final TextView contentText;

  public final TextView nicknameText;

  public final TextView likesText;

  public final TextView timeText;

  /**
   * Written by setMoment and read once at the start of each executeBindings pass; a null value
   * binds null texts and the dislike icon.
   */
  public MomentInfo mMoment;

  public MomentFeedViewModel mViewModel;

  public MomentItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RoundedImageView image, RoundedImageView thumbnail, ImageView badgeIcon,
      TextView contentText, TextView nicknameText, TextView likesText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.image = image;
    this.thumbnail = thumbnail;
    this.badgeIcon = badgeIcon;
    this.contentText = contentText;
    this.nicknameText = nicknameText;
    this.likesText = likesText;
    this.timeText = timeText;
  }
}
