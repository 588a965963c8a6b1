/*
 * Binds a moment item that contains a nested RecyclerView, using the same flow as the plain item
 * binding. setMoment and setViewModel set dirty bits 1 and 2, invalidateAll sets bit 4, and
 * executeBindings reads and clears them under the lock before refreshing views. Moment data fills
 * the date, like icon, portrait image, content and two other text views. The view model supplies
 * the click callbacks, each called with the current moment. There is no thumbnail or media
 * callback here: the portrait goes into image, whose click goes to the details callback.
 */
package app.moment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.res2.MomentConstants;
import app.moment.feed.MomentFeedViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemoment.data.model.MomentInfo;

import kotlin.jvm.functions.Function1;

public class MomentMoreItemBinding extends MomentMoreItemBindingBase {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The nested RecyclerView has no binding expression, so it is looked up by this id into slot
    // 10 and its tag is never cleared.
    sViewsWithIds.put(app.moment.R.id.moment_more_recycler, 10);
  }
  // views
  public final ConstraintLayout rootLayout;

  public final TextView dateText;

  public final ImageView likeIcon;

  /**
   * All bits stay set until invalidateAll in the constructor narrows them to 4, so
   * hasPendingBindings is true from creation.
   */
  public long mDirtyFlags = -1L;

  public MomentMoreItemBinding(final DataBindingComponent bindingComponent, final View root) {
    // Eleven slots: 0 root, 1 image, 2 avatar, 3 likesText, 4 dateText, 5 contentText, 6 timeText,
    // 7 likeIcon, 8 nicknameText, 9 badgeIcon, 10 moreRecycler.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public MomentMoreItemBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // The argument order must match MomentMoreItemBindingBase's constructor; localFieldCount is 0
    // because nothing is observed.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RoundedImageView) bindings[1]
        , (ImageView) bindings[9]
        , (RecyclerView) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dateText = (TextView) bindings[4];
    this.dateText.setTag(null);
    this.likeIcon = (ImageView) bindings[7];
    this.likeIcon.setTag(null);
    this.avatar.setTag(null);
    this.image.setTag(null);
    this.badgeIcon.setTag(null);
    this.contentText.setTag(null);
    this.nicknameText.setTag(null);
    this.likesText.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned rather than ORed. Bit 4 satisfies both the 5 and 7 masks, so the next pass
        // refreshes every view.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // Nothing is observed, so only the setters mark this binding dirty.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    if (MomentConstants.moment == variableId) {
      setMoment((MomentInfo) variable);
    }
    else if (MomentConstants.viewModel == variableId) {
      setViewModel((MomentFeedViewModel) variable);
    }
    else  {
      // Ids other than moment and viewModel are reported as not used by this layout.
      variableSet = false;
    }
    return variableSet;
  }

  public void setMoment(final MomentInfo Moment) {
    this.mMoment = Moment;
    synchronized(this) {
      // Bit 1 makes the next pass reload every moment field and rebind the listeners.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(MomentConstants.moment);
    super.requestRebind();
  }

  public void setViewModel(final MomentFeedViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 2 alone rebinds only the click listeners.
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(MomentConstants.viewModel);
    super.requestRebind();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copies and clears under the lock, so bits set by a setter during the pass carry over into
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MomentInfo Moment = mMoment;
    MomentFeedViewModel ViewModel = mViewModel;
    java.lang.String momentRealLikes;
    java.lang.String momentPortrait;
    boolean momentLike;
    Function1 viewModelActionsCallClick;
    boolean momentHasContent;
    java.lang.String momentNickname;
    java.lang.String momentReleaseTime;
    java.lang.String momentContent;
    Function1 viewModelActionsUserClick;
    Function1 viewModelActionsDetailsClick;
    Function1 viewModelActionsChatClick;
    Function1 viewModelLikeHandler;

    if ((dirtyFlags & 7L) != 0) {
      // This is nonzero when the moment changed (bit 1) or all views were invalidated (bit 4).
      long momentDirtyFlags = dirtyFlags & 5L;
      if (momentDirtyFlags != 0) {
        if (Moment != null) {
          momentRealLikes = Moment.getRealLikes();
          momentPortrait = Moment.getPortrait();
          momentLike = Moment.isLike();
          momentNickname = Moment.getNickname();
          momentReleaseTime = Moment.getReleaseTime();
          momentContent = Moment.getContent();
        } else {
          momentRealLikes = null;
          momentPortrait = null;
          momentNickname = null;
          momentReleaseTime = null;
          momentContent = null;
          // A null moment is treated as not liked.
          momentLike = false;
        }
        if (momentDirtyFlags != 0) {
          // 16 selects the "like" icon, 8 the "dislike" icon
          if (momentLike) {
              dirtyFlags |= 16L;
          }
          else {
              dirtyFlags |= 8L;
          }
        }
        // For example, null or "" gives false and hides contentText, while "hi" gives true.
        momentHasContent = (momentContent != null ? momentContent.length() : 0) > 0;
      } else {
        momentRealLikes = null;
        momentPortrait = null;
        momentNickname = null;
        momentReleaseTime = null;
        momentContent = null;
        momentHasContent = false;
        momentLike = false;
      }
      MomentFeedViewModel.MomentActions viewModelActions;
      // A null view model or a null actions object leaves every callback null.
      if (ViewModel != null) {
        viewModelActions = ViewModel.getActions();
        viewModelLikeHandler = ViewModel.getLikeHandler();
      } else {
        viewModelLikeHandler = null;
        viewModelActions = null;
      }
      if (viewModelActions != null) {
        viewModelActionsCallClick = viewModelActions.getCallClick();
        viewModelActionsDetailsClick = viewModelActions.getDetailsClick();
        viewModelActionsChatClick = viewModelActions.getChatClick();
        viewModelActionsUserClick = viewModelActions.getUserClick();
      } else {
        viewModelActionsCallClick = null;
        viewModelActionsDetailsClick = null;
        viewModelActionsChatClick = null;
        viewModelActionsUserClick = null;
      }
    } else {
      viewModelActionsCallClick = null;
      momentNickname = null;
      viewModelActionsDetailsClick = null;
      momentRealLikes = null;
      momentPortrait = null;
      viewModelLikeHandler = null;
      viewModelActionsChatClick = null;
      viewModelActionsUserClick = null;
      momentReleaseTime = null;
      momentContent = null;
      momentLike = false;
      momentHasContent = false;
    }
    // Worked case: a full pass (bit 4) over a moment that is not liked adds 8, giving 12.
    // likeIconDislike is then base_icon_dislike, likeIconLike is 0, and likeIconRes picks the
    // dislike drawable.
    int likeIconDislike = (dirtyFlags & 8L) != 0 ? app.moment.R.drawable.base_icon_dislike : 0;
    int likeIconLike = (dirtyFlags & 16L) != 0 ? app.moment.R.drawable.base_icon_like : 0;
    long momentDirtyFlags = dirtyFlags & 5L;
    int likeIconRes = momentDirtyFlags != 0 ? momentLike ? likeIconLike : likeIconDislike : 0;
    // This block is skipped when only the view model changed, leaving the texts and images
    // untouched.
    if (momentDirtyFlags != 0) {
        TextViewBindingAdapter.setText(this.dateText, momentReleaseTime);
        ImageBindings.setImageResource(this.likeIcon, likeIconRes);
        ImageBindings.setWomanPlaceholderImage(this.image, momentPortrait);
        ViewBindings.setVisible(this.contentText, momentHasContent);
        TextViewBindingAdapter.setText(this.contentText, momentContent);
        TextViewBindingAdapter.setText(this.nicknameText, momentRealLikes);
        TextViewBindingAdapter.setText(this.likesText, momentNickname);
    }
    if ((dirtyFlags & 7L) != 0) {
        // Runs for any of bits 1, 2 or 4, so each listener gets both the current callback and the
        // current moment.
        ViewBindings.setOnClickWithArg(this.likeIcon, viewModelLikeHandler, Moment);
        ViewBindings.setOnClickWithArg(this.avatar, viewModelActionsCallClick, Moment);
        ViewBindings.setOnClickWithArg(this.image, viewModelActionsDetailsClick, Moment);
        ViewBindings.setOnClickWithArg(this.badgeIcon, viewModelActionsUserClick, Moment);
        ViewBindings.setOnClickWithArg(this.nicknameText, viewModelLikeHandler, Moment);
        ViewBindings.setOnClickWithArg(this.timeText, viewModelActionsChatClick, Moment);
    }
  }

}
