/*
 * Binds one list row: it copies a LikeItemModel's portrait, nickname, last message text and follow
 * state into the row's views, and wires four click handlers taken from a LikeViewModel's item
 * actions. The setters record which input changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock and refreshes only the
 * views that depend on them. Bit 0x1 stands for the model, 0x2 for the actions and 0x4 for a full
 * invalidate. Bits 0x8 and 0x10 are set only inside executeBindings, to pick the dislike or the
 * like icon.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.LikeViewModel;
import app.im.rongyun.BindingIds;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemessage.data.model.LikeItemModel;

public class LikeItemBinding2 extends LikeItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView mboundView2;

    public LikeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the 6 bound views of root into an array indexed by binding slot, 0
        // to 5; with both lookup tables null, no included layouts or id-only views are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LikeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 2, 1, 5 and 3. Slot 0, the root layout, and slot 4, the
        // view that later shows the follow icon and takes the follow action, are kept here as
        // mboundView0 and mboundView2.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RoundedImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[4];
        this.mboundView2.setTag(null);
        this.avatar.setTag(null);
        this.messageText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings sees the 0x4 bit and fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a setter or invalidateAll has run since executeBindings last cleared
            // the flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 alone is enough, because both masks in
                // executeBindings, 0x5 and 0x7, include it, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the model and actions ids; any other id is left alone and reported
        // as false.
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            // A non-null value of another type throws ClassCastException here; null is accepted.
            setModel((LikeItemModel) variable);
        }
        else if (BindingIds.actions == variableId) {
            setActions((LikeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable LikeItemModel Model) {
        this.model = Model;
        synchronized(this) {
            // Bit 0x1 passes both the 0x5 and 0x7 masks, so texts, images, the follow icon and the
            // click listeners, which take the model as their argument, are all rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    public void setActions(@Nullable LikeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 passes only the 0x7 mask, so only the four click listeners are rebound;
            // texts and images stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.actions);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock. A setter running at the same
        // time either lands before the snapshot or leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int modelFollowStateOne = 0;
        String modelNickname = null;
        int followIcon = 0;
        boolean modelFollowStateInt1 = false;
        int followLikeIcon = 0;
        int followDislikeIcon = 0;
        kotlin.jvm.functions.Function1 viewModelItemActionsFollowAction = null;
        com.galretra.live.modulemessage.data.model.LikeItemModel model = this.model;
        java.lang.String modelLastMessageContent = null;
        app.chat.viewmodel.LikeViewModel viewModel = this.viewModel;
        kotlin.jvm.functions.Function1 viewModelItemActionsChatAction = null;
        java.lang.String modelPortrait = null;
        kotlin.jvm.functions.Function1 viewModelItemActionsDetailAction = null;
        app.chat.viewmodel.LikeViewModel.ItemActions viewModelItemActions = null;
        kotlin.jvm.functions.Function1 viewModelItemActionsCallAction = null;

        if ((dirtyFlags & 0x5L) != 0) {
                // With a null model the locals keep their defaults: null strings and followState
                // 0. That makes the follow icon the dislike drawable.
                if (model != null) {
                    // read model.portrait
                    modelPortrait = model.getPortrait();
                    // read model.followState
                    modelFollowStateOne = model.getFollowState();
                    // read model.nickname
                    modelNickname = model.getNickname();
                    // read model.lastMessageContent
                    modelLastMessageContent = model.getLastMessageContent();
                }


                // read model.followState == 1
                modelFollowStateInt1 = (modelFollowStateOne) == (1);
            // Sets 0x10 for followState 1 and 0x8 for anything else, only in the local copy, so
            // just the needed drawable is read below. For example, followState 1 gives
            // base_icon_like, and 2 gives base_icon_dislike.
            if((dirtyFlags & 0x5L) != 0) {
                if(modelFollowStateInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // read @drawable/base_icon_like
            followLikeIcon = app.im.rongyun.DrawableRes.base_icon_like;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // read @drawable/base_icon_dislike
            followDislikeIcon = app.im.rongyun.DrawableRes.base_icon_dislike;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null viewModel, or null itemActions, leaves all four actions null, and those nulls
            // are passed on to setOnClickWithArg.
            viewModelItemActions = viewModel != null ? viewModel.getItemActions() : null;

            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelItemActions != null) {
                    // read viewModel.itemActions.callAction
                    viewModelItemActionsCallAction = viewModelItemActions.getCallAction();
                    // read viewModel.itemActions.detailAction
                    viewModelItemActionsDetailAction = viewModelItemActions.getDetailAction();
                    // read viewModel.itemActions.chatAction
                    viewModelItemActionsChatAction = viewModelItemActions.getChatAction();
                    // read viewModel.itemActions.followAction
                    viewModelItemActionsFollowAction = viewModelItemActions.getFollowAction();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

                // read model.followState == 1 ? @drawable/base_icon_like : @drawable/base_icon_dislike
                followIcon = ((modelFollowStateInt1) ? (followLikeIcon) : (followDislikeIcon));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Each action is paired with model as its argument. A rebind caused only by 0x2 still
            // passes the current this.model, read at the top.
            app.binding.ViewBindings.setOnClickWithArg(this.icon, viewModelItemActionsCallAction, model);
            app.binding.ViewBindings.setOnClickWithArg(this.mboundView0, viewModelItemActionsChatAction, model);
            app.binding.ViewBindings.setOnClickWithArg(this.mboundView2, viewModelItemActionsFollowAction, model);
            app.binding.ViewBindings.setOnClickWithArg(this.avatar, viewModelItemActionsDetailAction, model);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.binding.ImageBindings.setImageResource(this.mboundView2, followIcon);
            app.binding.ImageBindings.setWomanPlaceholderImage(this.avatar, modelPortrait);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, modelLastMessageContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelNickname);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): actions
        flag 2 (0x4L): null
        flag 3 (0x8L): model.followState == 1 ? @drawable/base_icon_like : @drawable/base_icon_dislike
        flag 4 (0x10L): model.followState == 1 ? @drawable/base_icon_like : @drawable/base_icon_dislike
    flag mapping end*/
}
