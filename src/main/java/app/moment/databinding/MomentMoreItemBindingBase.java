/*
 * Abstract holder for the views of the moment item with a nested list, including moreRecycler,
 * plus the bound moment and view model. MomentMoreItemBinding supplies the views from its mapped
 * slots and assigns mMoment and mViewModel in its setters before each rebind.
 */
package app.moment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.moment.feed.MomentFeedViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemoment.data.model.MomentInfo;

public abstract class MomentMoreItemBindingBase extends ViewDataBinding {
  public final ImageView avatar;

  public final RoundedImageView image;

  public final ImageView badgeIcon;

  /**
   * Filled from slot 10, which is found by id rather than by tag; the bindings in
   * MomentMoreItemBinding never write to it.
   */
  public final RecyclerView moreRecycler;

  public final TextView contentText;

  public final TextView nicknameText;

  public final TextView likesText;

  public final TextView timeText;

  public MomentInfo mMoment;

  public MomentFeedViewModel mViewModel;

  public MomentMoreItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RoundedImageView image, ImageView badgeIcon,
      RecyclerView moreRecycler, TextView contentText, TextView nicknameText, TextView likesText,
      TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.image = image;
    this.badgeIcon = badgeIcon;
    this.moreRecycler = moreRecycler;
    this.contentText = contentText;
    this.nicknameText = nicknameText;
    this.likesText = likesText;
    this.timeText = timeText;
  }
}
