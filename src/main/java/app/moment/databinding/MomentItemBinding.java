/*
 * Binds one moment list item. setMoment and setViewModel store their argument, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock to decide which views to refresh. Moment data drives the date, like icon, thumbnail,
 * content and two other text views, while the view model supplies the click callbacks, each of
 * which receives the current moment. Bits 1, 2 and 4 mean moment changed, view model changed and
 * full invalidation. Bits 8 and 16 are set only inside executeBindings, to pick the dislike or
 * like icon.
 */
package app.moment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.res2.MomentConstants;
import app.moment.feed.MomentFeedViewModel;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemoment.data.model.MomentInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MomentItemBinding extends MomentItemBindingBase {
  /**
   * Both tables are null, so there are no included layouts, and every bound view is located by its
   * tag rather than by id.
   */
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;
  // views
  public final ConstraintLayout rootLayout;

  public final TextView dateText;

  public final ImageView likeIcon;

  /**
   * Starts with every bit set, so hasPendingBindings reports true before the first pass;
   * invalidateAll in the constructor then narrows it to 4.
   */
  public long mDirtyFlags = -1L;

  public MomentItemBinding(final DataBindingComponent bindingComponent, final View root) {
    // Eleven slots, indices 0 to 10, are mapped from the view tree, and the other constructor
    // casts each slot to its view type.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  public MomentItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // The slot order must match the base constructor's parameters: 2 avatar, 6 image, 1 thumbnail,
    // 10 badgeIcon, 5 contentText, 9 nicknameText, 3 likesText, 7 timeText. localFieldCount is 0
    // because nothing here is observed.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (RoundedImageView) bindings[6]
        , (RoundedImageView) bindings[1]
        , (ImageView) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Each tag is cleared once mapBindings has found its view through it.
    this.rootLayout.setTag(null);
    this.dateText = (TextView) bindings[4];
    this.dateText.setTag(null);
    this.likeIcon = (ImageView) bindings[8];
    this.likeIcon.setTag(null);
    this.avatar.setTag(null);
    this.image.setTag(null);
    this.thumbnail.setTag(null);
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
        // Assigns rather than ORs, replacing any pending moment or view model bits with bit 4,
        // which passes both the 5 and 7 masks and so refreshes every view.
        mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    // No observable fields are registered, so a new moment or view model only takes effect through
    // the setters.
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    // Returns false for ids other than moment and viewModel, reporting that the variable is not
    // used by this layout.
    boolean variableSet = true;
    if (MomentConstants.moment == variableId) {
      setMoment((MomentInfo) variable);
    }
    else if (MomentConstants.viewModel == variableId) {
      setViewModel((MomentFeedViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMoment(final MomentInfo Moment) {
    this.mMoment = Moment;
    synchronized(this) {
      // Bit 1 marks the moment-driven views dirty, and requestRebind schedules the pass that
      // applies it.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(MomentConstants.moment);
    super.requestRebind();
  }

  public void setViewModel(final MomentFeedViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 2 alone rebinds only the click listeners, not the moment texts.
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
      // Takes a snapshot and resets under the lock, so bits set by a setter during this pass are
      // kept for the next pass instead of being lost.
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
    Function2 viewModelActionsMediaClick;
    Function1 viewModelActionsDetailsClick;
    Function1 viewModelActionsChatClick;
    Function1 viewModelLikeHandler;

    if ((dirtyFlags & 7L) != 0) {
      // This is nonzero when the moment changed (bit 1) or everything was invalidated (bit 4).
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
          // A null moment counts as not liked, so the dislike icon is chosen.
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
        // Null and empty content both give false, which hides contentText.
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
      if (ViewModel != null) {
        viewModelActions = ViewModel.getActions();
        viewModelLikeHandler = ViewModel.getLikeHandler();
      } else {
        viewModelLikeHandler = null;
        viewModelActions = null;
      }
      if (viewModelActions != null) {
        viewModelActionsCallClick = viewModelActions.getCallClick();
        viewModelActionsMediaClick = viewModelActions.getMediaClick();
        viewModelActionsDetailsClick = viewModelActions.getDetailsClick();
        viewModelActionsChatClick = viewModelActions.getChatClick();
        viewModelActionsUserClick = viewModelActions.getUserClick();
      } else {
        viewModelActionsCallClick = null;
        viewModelActionsMediaClick = null;
        viewModelActionsDetailsClick = null;
        viewModelActionsChatClick = null;
        viewModelActionsUserClick = null;
      }
    } else {
      viewModelActionsCallClick = null;
      momentNickname = null;
      viewModelActionsMediaClick = null;
      momentRealLikes = null;
      momentPortrait = null;
      viewModelActionsDetailsClick = null;
      viewModelLikeHandler = null;
      viewModelActionsChatClick = null;
      viewModelActionsUserClick = null;
      momentReleaseTime = null;
      momentContent = null;
      momentLike = false;
      momentHasContent = false;
    }
    // Worked case: after a pass has cleared the flags, setMoment on a liked moment leaves
    // dirtyFlags at 1. The liked branch adds 16, giving 17, so likeIconLike holds base_icon_like,
    // likeIconDislike is 0, and likeIconRes resolves to the like drawable.
    int likeIconDislike = (dirtyFlags & 8L) != 0 ? app.moment.R.drawable.base_icon_dislike : 0;
    int likeIconLike = (dirtyFlags & 16L) != 0 ? app.moment.R.drawable.base_icon_like : 0;
    long momentDirtyFlags = dirtyFlags & 5L;
    int likeIconRes = momentDirtyFlags != 0 ? momentLike ? likeIconLike : likeIconDislike : 0;
    // This block is skipped when only bit 2 is set, so a view model change leaves the shown texts
    // and images as they were.
    if (momentDirtyFlags != 0) {
        TextViewBindingAdapter.setText(this.dateText, momentReleaseTime);
        ImageBindings.setImageResource(this.likeIcon, likeIconRes);
        ImageBindings.setWomanPlaceholderImage(this.thumbnail, momentPortrait);
        ViewBindings.setVisible(this.contentText, momentHasContent);
        TextViewBindingAdapter.setText(this.contentText, momentContent);
        TextViewBindingAdapter.setText(this.nicknameText, momentRealLikes);
        TextViewBindingAdapter.setText(this.likesText, momentNickname);
    }
    if ((dirtyFlags & 7L) != 0) {
        // Runs on any of bits 1, 2 or 4, because each listener pairs a callback from the view
        // model with the current moment; image uses the variant that also passes the clicked view.
        ViewBindings.setOnClickWithArg(this.likeIcon, viewModelLikeHandler, Moment);
        ViewBindings.setOnClickWithArg(this.avatar, viewModelActionsCallClick, Moment);
        ViewBindings.setOnClickWithViewArg(this.image, viewModelActionsMediaClick, Moment);
        ViewBindings.setOnClickWithArg(this.thumbnail, viewModelActionsDetailsClick, Moment);
        ViewBindings.setOnClickWithArg(this.badgeIcon, viewModelActionsUserClick, Moment);
        ViewBindings.setOnClickWithArg(this.nicknameText, viewModelLikeHandler, Moment);
        ViewBindings.setOnClickWithArg(this.timeText, viewModelActionsChatClick, Moment);
    }
  }

}
