/*
 * Binds the chat screen to a ChatViewModel and its ChatSettings. It owns two included bindings,
 * one for the input bar and one for the more menu, and forwards the lifecycle owner, invalidation,
 * pending checks and execution to them. The settings object is observed in slot 0, and its
 * whole-object, voiceMode and emojiVisible notifications set separate dirty bits. This lets
 * executeBindings toggle only the card or only the emoji container. A new view model is also
 * pushed into both included bindings.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.chat.librarygift.widget.GiftShowerView;
import com.galretra.live.base.widget.IToolbar;
import com.galretra.live.modulemessage.widget.NoHorizontalScrollerViewPager;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.im.rongyun.IdRes;
import app.im.rongyun.LayoutRes;
import app.chat.viewmodel.ChatViewModel;

public class MessageActivityBindingImpl extends MessageActivityBinding   {

    /**
     * Fifteen binding slots. The view at slot 2 hosts the two included layouts, whose bindings
     * land at slots 3 and 4.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    public final FrameLayout rootFrame;
    public final InputBarBinding includeInput;
    public final IconGroupBinding includeMoreMenu;

    /**
     * Dirty bits: 1 settings changed as a whole, 2 new view model, 4 voiceMode changed, 8
     * emojiVisible changed, 16 full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, new String[]{"include_input", "include_more_menu"}
                , new int[]{3, 4}, new int[]{LayoutRes.include_input, LayoutRes.include_more_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.message_ll_root, 5);
        sViewsWithIds.put(IdRes.message_toolbar, 6);
        sViewsWithIds.put(IdRes.message_tv_free_tips, 7);
        sViewsWithIds.put(IdRes.iv_icon_close, 8);
        sViewsWithIds.put(IdRes.iv_icon, 9);
        sViewsWithIds.put(IdRes.message_tv_go, 10);
        sViewsWithIds.put(IdRes.message_recycler, 11);
        sViewsWithIds.put(IdRes.ll_emotionGifts, 12);
        sViewsWithIds.put(IdRes.vp_emotionGifts, 13);
        sViewsWithIds.put(IdRes.giftShower, 14);
    }

    public MessageActivityBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
                sIncludes, sViewsWithIds));
    }

    public MessageActivityBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // One local field: the ChatSettings observable registered in slot 0.
        super(bindingComponent, root, 1
                , (CardView) bindings[1]
                , (GiftShowerView) bindings[14]
                , (ImageView) bindings[9]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[5]
                , (RecyclerView) bindings[11]
                , (IToolbar) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (NoHorizontalScrollerViewPager) bindings[13]
        );
        this.cardView.setTag(null);
        this.llContainer.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.includeInput = (InputBarBinding) bindings[3];
        // Makes the include a child of this binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.includeInput);
        this.includeMoreMenu = (IconGroupBinding) bindings[4];
        setContainedBinding(this.includeMoreMenu);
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
        // Pending work in either include counts as pending for the whole screen.
        if (includeInput.hasPendingBindings()) {
            return true;
        }
        if (includeMoreMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        // Invalidating the includes as well gets their views rebound in the same pass.
        includeInput.invalidateAll();
        includeMoreMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelItem((ChatViewModel.ChatSettings) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to both includes so they observe on the same lifecycle.
        includeInput.setLifecycleOwner(lifecycleOwner);
        includeMoreMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = false;
        if (BR.viewModel == localFieldId) {
            setViewModel((ChatViewModel) object);
            return true;
        }
        return variableSet;
    }

    public final boolean onChangeViewModelItem(ChatViewModel.ChatSettings oldCustomViewModel, int fieldId) {
        // Example: a voiceMode notification sets bit 4. 4 & 23 is nonzero and 4 & 27 is zero, so
        // only the card visibility is reapplied. Other field ids return false and schedule
        // nothing.
        if (fieldId == BR.all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.voiceMode) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        } else if (fieldId == BR.emojiVisible) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public void setViewModel(ChatViewModel viewModel2) {
        this.viewModel2 = viewModel2;
        synchronized (this) {
            // Bit 2 is in masks 31, 23, 27 and 18, so a new view model re-reads the settings and
            // is handed to both includes.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flag = 0;
        synchronized (this) {
            flag = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatViewModel.ChatSettings viewModel_getSettings = null;
        ChatViewModel viewModel = this.viewModel2;
        boolean item_getVoiceMode = false;
        boolean item_getEmojiVisible;

        if ((flag & 31) != 0) {

                    if (viewModel != null) {
                        // read viewModel.settings
                        viewModel_getSettings = viewModel.getSettings();
                    }
                    // updateRegistration observes the settings as an Observable rather than as
                    // live data; a null settings object clears slot 0.
                    updateRegistration(0, viewModel_getSettings);

                // read viewModel.settings.emojiVisible
                item_getEmojiVisible = (flag & 27) != 0 && viewModel_getSettings != null
                        ? viewModel_getSettings.getEmojiVisible() : false;
                // Each value is read under the same mask that guards its view update below, so a
                // value is applied only in a pass that read it. A missing settings object yields
                // false.
                if ((flag & 23) != 0 && viewModel_getSettings != null) {
                    // read viewModel.settings.voiceMode
                    item_getVoiceMode = viewModel_getSettings.getVoiceMode();
                }
        } else {
            item_getEmojiVisible = false;
        }
        if ((flag & 23) != 0) {

            ViewBindings.setVisible(this.cardView, item_getVoiceMode);
        }
        if ((flag & 27) != 0) {

            ViewBindings.setVisible(this.llContainer, item_getEmojiVisible);
        }
        // 18 is 16 and 2. The included bindings get the view model only on a full rebind or a new
        // view model, not on settings changes.
        if ((flag & 18) != 0) {

            this.includeInput.setMessageModel(viewModel);
            this.includeMoreMenu.setModel(viewModel);
        }
        // Runs the includes' pending bindings in this pass, even when this binding's own flags
        // were empty.
        ViewDataBinding.executeBindingsOn(this.includeInput);
        ViewDataBinding.executeBindingsOn(this.includeMoreMenu);
    }
}
