/*
 * Holds typed references to the seven views of a moment detail layout, plus slots for the bound
 * moment and view model, for a concrete data binding class to fill and bind. The constructor only
 * stores the views it is given and hands the root to ViewDataBinding.
 */
package app.moment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.moment.feed.MomentFeedViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemoment.data.model.MomentInfo;

public abstract class MomentDetailBindingBase extends ViewDataBinding {
  public final ImageView avatar;

  public final RoundedImageView image;

  public final ImageView badgeIcon;

  public final TextView nicknameText;

  public final TextView contentText;

  public final TextView likesText;

  public final TextView timeText;

  /**
   * The constructor does not set this, so it stays null until assigned.
   */
  public MomentInfo mMoment;

  public MomentFeedViewModel mViewModel;

  public MomentDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RoundedImageView image, ImageView badgeIcon, TextView nicknameText,
      TextView contentText, TextView likesText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.image = image;
    this.badgeIcon = badgeIcon;
    this.nicknameText = nicknameText;
    this.contentText = contentText;
    this.likesText = likesText;
    this.timeText = timeText;
  }
}
