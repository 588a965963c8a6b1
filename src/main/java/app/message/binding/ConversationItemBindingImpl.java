package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemessage.data.model.MessageConversationItemModel;

import app.binding.ViewBindings;
import app.message.BindingIds;
import app.message.image.AvatarLoader;
import app.chat.viewmodel.ConversationListViewModel;
import kotlin.jvm.functions.Function1;

/**
 * Dirty bits are 0x1 for row model, 0x2 for view model and 0x4 for a full invalidation. Nothing is
 * observed, so onFieldChange always returns false.
 */
public class ConversationItemBindingImpl extends ConversationItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public final ConstraintLayout root;
    /**
     * invalidateAll replaces this with 0x4 during construction.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ConversationItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent, root, mapBindings(
                bindingComponent, root, 6, sIncludes, sViewsWithIds
        )
        );
    }

    public ConversationItemBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Slots are 1 for the avatar, 4 for nameText, 2 for timeText, 3 for messageText and 5 for
        // unreadText.
        super(
                bindingComponent, root, 0,
                (RoundedImageView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[5]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.avatar.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.messageText.setTag(null);
        this.unreadText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (BindingIds.model == variableId) {
            setConversationItem((MessageConversationItemModel) variable);
        } else if (BindingIds.viewModel == variableId) {
            setConversationViewModel((ConversationListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConversationItem(MessageConversationItemModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    public void setConversationViewModel(ConversationListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String modelNickname = null;
        String modelMessage = null;
        int modelUidInt0 = 0;
        String modelPortrait = null;
        Function1 viewModelOpenProfileActionMessageModuleMessageConversationItemModelKotlinUnit = null;
        boolean applyUnreadTextUnreadMessageCountModelUnreadMessageCountInt0 = false;
        Function1 viewModelOpenChatActionMessageModuleMessageConversationItemModelKotlinUnit = null;
        String applyUnreadTextUnreadMessageCountModelUnreadMessageCount = null;
        MessageConversationItemModel model = this.model;
        String modelTime = null;

        ConversationListViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x7L) != 0) {
            // Row fields are read only when the model changed or everything was invalidated (0x5).
            // A view-model-only change (0x2) skips them and the views they feed.
            if ((dirtyFlags & 0x5L) != 0) {
                int modelUnreadMessageCount = 0;

                // With a null model the count stays 0, so the badge is hidden with text "0". The
                // strings stay null and the uid is 0.
                if (model != null) {
                    modelPortrait = model.getPortrait();
                    modelTime = model.getTime();
                    modelUnreadMessageCount = model.getUnreadMessageCount();
                    modelUidInt0 = model.getUid();
                    modelMessage = model.getMessage();
                    modelNickname = model.getNickname();
                }

                // the unread badge shows only when there are unread messages
                applyUnreadTextUnreadMessageCountModelUnreadMessageCountInt0 = (modelUnreadMessageCount) > (0);
                // For example, a count of 12 gives "12". A negative count hides the badge but
                // still sets its text.
                applyUnreadTextUnreadMessageCountModelUnreadMessageCount = String.valueOf(modelUnreadMessageCount);
            }

            if (viewModel != null) {
                viewModelOpenChatActionMessageModuleMessageConversationItemModelKotlinUnit = viewModel.getOpenChatAction();
                viewModelOpenProfileActionMessageModuleMessageConversationItemModelKotlinUnit = viewModel.getOpenProfileAction();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Handlers are rebound on any change because each one takes the current model as its
            // argument. A null view model clears both handlers.
            ViewBindings.setOnClickWithArg(this.root, viewModelOpenChatActionMessageModuleMessageConversationItemModelKotlinUnit, model);
            ViewBindings.setOnClickWithArg(this.avatar, viewModelOpenProfileActionMessageModuleMessageConversationItemModelKotlinUnit, model);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            AvatarLoader.loadAvatar(this.avatar, modelPortrait, modelUidInt0);
            TextViewBindingAdapter.setText(this.nameText, modelMessage);
            TextViewBindingAdapter.setText(this.timeText, modelNickname);
            TextViewBindingAdapter.setText(this.messageText, modelTime);
            // The badge's visibility and its text both come from the same count.
            ViewBindings.setVisible(this.unreadText, applyUnreadTextUnreadMessageCountModelUnreadMessageCountInt0);
            TextViewBindingAdapter.setText(this.unreadText, applyUnreadTextUnreadMessageCountModelUnreadMessageCount);
        }
    }
}
