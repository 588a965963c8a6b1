/*
 * Binds one moment to a ten-view list item layout, using the same dirty-bit scheme as the detail
 * binding. setInfo and setActions store into the inherited mMoment and mViewModel, OR bits 0x1 and
 * 0x2 into dirtyFlags and request a rebind, and invalidateAll sets 0x4. executeBindings snapshots
 * and clears the mask under the lock. It refreshes texts, portrait and like icon when 0x5 is set,
 * and rebinds six click listeners for any bit in 0x7. It reads four callbacks from the actions
 * object plus the view model's like handler, and none of them takes a view argument.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galretra.live.modulemoment.data.model.MomentInfo;

import app.diamonds.BR;
import app.moment.feed.MomentFeedViewModel;

import androidx.databinding.DataBindingComponent;

public class MomentItemBinding2 extends MomentDetailBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.widget.TextView releaseTimeView;

    public final android.widget.ImageView likeIcon;

    /**
     * Pending-change mask guarded by this object's lock. Starting at all bits set, it becomes 0x4
     * once the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public MomentItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten slots, indices 0 through 9, are mapped, and the next constructor casts each one to
        // its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public MomentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven inherited views come from slots 2, 1, 9, 5, 8, 3 and 6, in the order the base
        // constructor takes them. Slots 0, 4 and 7 fill this class's own fields.
        super(bindingComponent, root, 0, ((android.widget.ImageView) bindings[2]),
                ((com.makeramen.roundedimageview.RoundedImageView) bindings[1]), ((android.widget.ImageView) bindings[9]),
                ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[8]),
                ((android.widget.TextView) bindings[3]), ((android.widget.TextView) bindings[6]));

        this.rootLayout = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.releaseTimeView = ((android.widget.TextView) bindings[4]);
        this.releaseTimeView.setTag(null);
        this.likeIcon = ((android.widget.ImageView) bindings[7]);
        this.likeIcon.setTag(null);

        this.avatar.setTag(null);
        this.image.setTag(null);
        this.badgeIcon.setTag(null);
        this.nicknameText.setTag(null);
        this.contentText.setTag(null);
        this.likesText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);

        // The 0x4 bit set here passes both the 0x5 and 0x7 checks, so the first executeBindings
        // fills every view and listener.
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
        this.mMoment = Info;
        // ORing keeps any bit already pending, so setting the moment and then the view model
        // before a pass leaves 0x3 for one combined rebind.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.moment);
        super.requestRebind();
    }

    public void setActions(MomentFeedViewModel Actions) {
        // A view model change alone raises only 0x2, so the next pass leaves texts and images
        // alone and refreshes only the listeners.
        this.mViewModel = Actions;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask in one locked step means a setter running during the pass
        // raises bits for the next pass rather than being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String InfoRealLikes = null;
        com.galretra.live.modulemoment.data.model.MomentInfo Info = this.mMoment;
        int isLikeLoveVieweIcon = 0;
        java.lang.String InfoReleaseTime = null;
        boolean InfoIsLike = false;
        boolean InfoIsHasContent = false;
        MomentFeedViewModel viewModel = this.mViewModel;
        boolean isLikeLovee = false;
        java.lang.String InfoPortrait = null;
        java.lang.String InfoNickname = null;
        java.lang.String InfoContent = null;
        int isLikeLoveIcon = 0;
        int isLikeLove = 0;
        kotlin.jvm.functions.Function1 shareClick = null;
        kotlin.jvm.functions.Function1 timeClick = null;
        kotlin.jvm.functions.Function1 portraitClick = null;
        kotlin.jvm.functions.Function1 likeHandler = null;
        kotlin.jvm.functions.Function1 commentClick = null;
        int InfoContentLength = 0;
        MomentFeedViewModel.MomentActions Actions = null;

        // Reads run for any of the three bits. With only 0x2 set, the moment fields are not
        // re-read and keep their defaults, but they are not applied either.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                // With no moment, every string stays null and isLike stays false, which selects
                // the dislike icon and a false hasContent.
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
                // Worked case: an invalidateAll pass with an unliked moment starts at 0x4 and
                // becomes 0xC, so only the dislike drawable id is loaded below.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (InfoIsLike) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }
            // Empty or null content leaves the length at 0, making hasContent false, while any
            // non-empty string makes it true.
            if (InfoContent != null) {
                // read Info.content.length()
                InfoContentLength = InfoContent.length();
            }

        // read Info.content.length() > 0
        InfoIsHasContent = (InfoContentLength) > (0);
            }
            // Without a view model, Actions and likeHandler stay null, so the actions block below
            // is skipped and every listener gets a null callback.
            if(viewModel != null) {
                // read viewModel.actions
                Actions = viewModel.getActions();
                // read viewModel.likeHandler
                likeHandler = viewModel.getLikeHandler();
            }


            if(Actions != null) {
                // read actions.onCommentClick
                commentClick = Actions.getCallClick();
                // read actions.onPortraitClick
                portraitClick = Actions.getDetailsClick();
                // read actions.onTimeClick
                timeClick = Actions.getChatClick();
                // read actions.onShareClick
                shareClick = Actions.getUserClick();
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

        // Both the drawable load above and this choice follow the same isLike value, so the zero
        // left in the unused id is never selected.
        if ((dirtyFlags & 0x5L) != 0) {

        isLikeLovee = InfoIsLike;

                        // pick the like or dislike icon
        isLikeLove = ((isLikeLovee) ? (isLikeLoveIcon) : (isLikeLoveVieweIcon));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.releaseTimeView, InfoReleaseTime);
            app.binding.ImageBindings.setImageResource(this.likeIcon, isLikeLove);
            app.binding.ImageBindings.setWomanPlaceholderImage(this.image, InfoPortrait);
            app.binding.ViewBindings.setVisible(this.nicknameText, InfoIsHasContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, InfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, InfoRealLikes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likesText, InfoNickname);
        }
        // Each listener is handed the current moment, so all six are rebound whenever the moment,
        // the view model or everything changed.
        if ((dirtyFlags & 0x7L) != 0) {

            app.binding.ViewBindings.setOnClickWithArg(this.likeIcon, likeHandler, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.avatar, commentClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.image, portraitClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.badgeIcon, shareClick, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.contentText, likeHandler, Info );
            app.binding.ViewBindings.setOnClickWithArg(this.timeText, timeClick, Info );
        }
    }

}
