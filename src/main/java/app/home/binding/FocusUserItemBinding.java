/*
 * Holds the image and text views of a single followed-user card plus its two bound variables, a
 * FocusUserModel and a FollowViewModel. The views are fixed at construction, while the variables
 * stay writable for a subclass to assign and bind.
 */
package app.home.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.discover.dao.FollowViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulehome.data.model.FocusUserModel;

public abstract class FocusUserItemBinding extends ViewDataBinding {
  public final ImageView cover;

  public final TextView nickname;

  public final ImageView genderIcon;

  public final ImageView levelIcon;

  public final ImageView followIcon;

  public final RoundedImageView avatar;

  public final TextView fansCount;

  public final TextView followCount;

  public final TextView signature;

  public FocusUserModel mFocusUser;

  public FollowViewModel mViewModel;

  /**
   * Views arrive already located, in this fixed parameter order. _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  public FocusUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, TextView nickname, ImageView genderIcon, ImageView levelIcon,
      ImageView followIcon, RoundedImageView avatar, TextView fansCount, TextView followCount,
      TextView signature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.nickname = nickname;
    this.genderIcon = genderIcon;
    this.levelIcon = levelIcon;
    this.followIcon = followIcon;
    this.avatar = avatar;
    this.fansCount = fansCount;
    this.followCount = followCount;
    this.signature = signature;
  }
}
