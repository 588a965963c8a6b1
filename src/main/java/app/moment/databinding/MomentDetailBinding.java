/*
 * Binds one moment to an eleven-view detail layout and wires its taps to feed view model
 * callbacks. setVariable routes the moment and viewModel ids to setInfo and setActions, which
 * store the value, OR a bit into dirtyFlags and request a rebind. executeBindings later takes and
 * clears that mask under the object lock and refreshes only the views the set bits touch. Bit 0x1
 * marks the moment, 0x2 the view model and 0x4 a full invalidation, so text and image updates run
 * for 0x5 while click listeners are rebound for any of 0x7.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.modulemoment.data.model.MomentInfo;

import app.diamonds.BR;
import app.moment.feed.MomentFeedViewModel;

import androidx.databinding.DataBindingComponent;

public class MomentDetailBinding extends MomentBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.TextView releaseTimeView;

    public final android.widget.ImageView likeIcon;

    /**
     * Pending-change mask guarded by this object's lock. The value -1 sets every bit until the
     * constructor's invalidateAll replaces it with 0x4.
     */
    public long dirtyFlags = -1L;

    public MomentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for eleven slots, indices 0 through 10, in the order the next
        // constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public MomentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order for the base views: 2 comment icon, 6 avatar, 1 image, 10 share icon, 5
        // content, 9 likes, 3 nickname, 7 time.
        super(bindingComponent, root, 0, ((android.widget.ImageView) bindings[2]),
                ((com.makeramen.roundedimageview.RoundedImageView) bindings[6]), ((com.makeramen.roundedimageview.RoundedImageView) bindings[1]),
                ((android.widget.ImageView) bindings[10]), ((android.widget.TextView) bindings[5]),
                ((android.widget.TextView) bindings[9]), ((android.widget.TextView) bindings[3]),
                ((android.widget.TextView) bindings[7]));

        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.releaseTimeView = ((android.widget.TextView) bindings[4]);
        this.releaseTimeView.setTag(null);
        this.likeIcon = ((android.widget.ImageView) bindings[8]);
        this.likeIcon.setTag(null);

        this.commentIcon.setTag(null);
        this.avatarView.setTag(null);
        this.imageView.setTag(null);
        this.shareIcon.setTag(null);
        this.contentText.setTag(null);
        this.likesText.setTag(null);
        this.nicknameText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);

        // Because invalidateAll sets 0x4, which passes both the 0x5 and 0x7 checks, the first pass
        // binds every text, image and listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids other than moment and viewModel, so the caller learns that the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.moment == variableId) {
            setInfo((MomentInfo) variable);
        } else if (BR.viewModel == variableId) {
            setActions((MomentFeedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(MomentInfo Info) {
        this.info = Info;
        // The bit is ORed in rather than assigned, so a moment set while a view model change is
        // pending keeps both bits for the next pass.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.moment);
        super.requestRebind();
    }

    public void setActions(MomentFeedViewModel Actions) {
        this.actions = Actions;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Setting only the view model raises 0x2, which skips the text and image block on the next
        // pass and rebinds just the click listeners.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step, so a setter that runs while bindings
        // execute raises fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String InfoRealLikes = null;
        com.galretra.live.modulemoment.data.model.MomentInfo Info = this.info;
        int isLikeLoveVieweIcon = 0;
        java.lang.String InfoReleaseTime = null;
        boolean InfoIsLike = false;
        boolean InfoIsHasContent = false;
        java.lang.String InfoPortrait = null;
        MomentFeedViewModel Actions = this.actions;
        boolean isLikeLovee = false;
        java.lang.String InfoNickname = null;
        java.lang.String InfoContent = null;
        int isLikeLoveIcon = 0;
        int isLikeLove = 0;
        kotlin.jvm.functions.Function1 shareClick = null;
        kotlin.jvm.functions.Function1 timeClick = null;
        kotlin.jvm.functions.Function1 portraitClick = null;
        kotlin.jvm.functions.Function1 likeHandler = null;
        kotlin.jvm.functions.Function2 avatarClick = null;
        kotlin.jvm.functions.Function1 commentClick = null;
        int InfoContentLength = 0;
        MomentFeedViewModel.MomentActions ActionsActions = null;

        // Any of the three bits calls for reads. With 0x2 alone, the moment block below is skipped
        // and only the view model is read.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                // A null moment leaves every string null and isLike false, so the dislike icon is
                // chosen and hasContent is false.
                if (Info != null) {
                    // read Info.realLikes
                    InfoRealLikes = Info.getRealLikes();
                    // read Info.portrait
                    InfoPortrait = Info.getPortrait();
                    // read Info.isLike
                    InfoIsLike = Info.isLike();
                    // read Info.nickname
                    InfoNickname = Info.getNickname();
                    // read Info.releaseTime
                    InfoReleaseTime = Info.getReleaseTime();
                    // read Info.content
                    InfoContent = Info.getContent();
                }
                // Local bits 0x10 and 0x8 record which icon branch applies. For example, a liked
                // moment set on its own turns 0x1 into 0x11, so only the like drawable id is read
                // below.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (InfoIsLike) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            // Null or empty content gives length 0 and hasContent false, while content of "hi"
            // gives length 2 and true.
            if (InfoContent != null) {
                // read Info.content.length()
                InfoContentLength = InfoContent.length();
            }

        // read Info.content.length() > 0
        InfoIsHasContent = (InfoContentLength) > (0);
            }
            // A null view model leaves the like handler and every actions callback null, and those
            // nulls are still handed to the click adapters.
            if(Actions != null) {
                // read actions.actions
                ActionsActions = Actions.getActions();
                // read actions.likeHandler
                likeHandler = Actions.getLikeHandler();
            }


            if(ActionsActions != null) {
                // read actions.actions.onCommentClick
                commentClick = ActionsActions.getCallClick();
                // read actions.actions.onAvatarClick
                avatarClick = ActionsActions.getMediaClick();
                // read actions.actions.onPortraitClick
                portraitClick = ActionsActions.getDetailsClick();
                // read actions.actions.onTimeClick
                timeClick = ActionsActions.getChatClick();
                // read actions.actions.onShareClick
                shareClick = ActionsActions.getUserClick();
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
    
                        // read DrawableIds.base_icon_like
        isLikeLoveIcon = app.res2.DrawableIds.base_icon_like;
        }
        if ((dirtyFlags & 0x8L) != 0) {
    
                        // read DrawableIds.base_icon_dislike
        isLikeLoveVieweIcon = app.res2.DrawableIds.base_icon_dislike;
        }

        // The drawable id that was not loaded stays 0, but the ternary never picks it, because
        // both the load and the choice follow the same isLike value.
        if ((dirtyFlags & 0x5L) != 0) {

        isLikeLovee = InfoIsLike;

                        // pick the like or dislike icon
        isLikeLove = ((isLikeLovee) ? (isLikeLoveIcon) : (isLikeLoveVieweIcon));
        }

        // Text, portrait, visibility and like icon refresh only when the moment changed or all
        // bindings were invalidated.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.releaseTimeView, InfoReleaseTime);
            app.binding.ImageBindings.setImageResource(this.likeIcon, isLikeLove);
            app.binding.ImageBindings.setWomanPlaceholderImage(this.imageView, InfoPortrait);
            app.binding.ViewBindings.setVisible(this.contentText, InfoIsHasContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, InfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likesText, InfoRealLikes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, InfoNickname);
        }
        // Listeners are rebound on any change because each one receives the current moment as its
        // argument, so a new moment needs new listeners even when the view model is unchanged.
        if ((dirtyFlags & 0x7L) != 0) {

            app.binding.ViewBindings.setOnClickWithArg(this.likeIcon, likeHandler, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.commentIcon, commentClick, Info );
            app.binding.ViewBindings.setOnClickWithViewArg(this.avatarView, avatarClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.imageView, portraitClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.shareIcon, shareClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.likesText, likeHandler, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.timeText, timeClick, Info );
        }
    }

}
