/*
 * Two-way binds the chat input bar. The edit text shows the settings' inputText and, through
 * callback, writes the user's edits back to it. The image view gets the recharge action as its
 * click handler and is made visible only when the settings report hasInput. One observable slot
 * watches the current ChatSettings, whose loading, inputText and hasInput changes each set their
 * own dirty bit, so executeBindings refreshes only the views whose inputs changed.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.chat.viewmodel.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class InputBarBindingImpl extends InputBarBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills all three slots from binding tags.
        sViewsWithIds = null;
    }
    // writes the edited text back into the chat settings
    public InverseBindingListener callback = new InverseBindingListener() {
            @Override
            public void onChange() {
                String editTextString = TextViewBindingAdapter.getTextString(editText);
                ChatViewModel data = InputBarBindingImpl.this.data;
                // The text is read at the moment of the change. If the view model or its settings
                // is null, the edit is dropped rather than stored.
                if (data != null) {
                    ChatViewModel.ChatSettings dataSettings = data.getSettings();
                    if (dataSettings != null) {
                        dataSettings.setInputText(editTextString);
                    }
                }
            }
        };
    public final ConstraintLayout root;

    public InputBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public InputBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves observable slot 0 for the ChatSettings. Binding slot 2 is the
        // edit text and slot 1 is the image view.
        super(bindingComponent, root, 1
            , (EditText) bindings[2]
            , (ImageView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.editText.setTag(null);
        this.imageView.setTag(null);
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
            // 16 is 0x10, the full-invalidation bit. It is the only bit that attaches the text
            // watcher.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observable this binding registers, so any other slot is
                // ignored.
                return onChangeTextState((ChatViewModel.ChatSettings) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setMessageModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageModel(ChatViewModel Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public final boolean onChangeTextState(ChatViewModel.ChatSettings TextState, int fieldId) {
        // The bits are 0x1 for loading, 0x4 for inputText and 0x8 for hasInput. Returning true
        // makes the binding schedule a rebind, while any other field id returns false and changes
        // nothing.
        if (fieldId == BR.loading) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        else if (fieldId == BR.inputText) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        else if (fieldId == BR.hasInput) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatViewModel data = this.data;
        boolean dataSettingsHasInput = false;
        Function0<Unit> dataActionsGetRechargeActionValue = null;
        String dataSettingsInputText = null;

        // 0x1f is every bit. The sub-masks below choose which values to re-read: 0x12 for the
        // recharge action (new view model or full pass), 0x17 for inputText and 0x1b for hasInput.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                ChatViewModel.ChatActions dataActions = null;
                if (data != null) {
                    dataActions = data.getActions();
                }
                if (dataActions != null) {
                    dataActionsGetRechargeActionValue = dataActions.getRechargeAction();
                }
            }
            ChatViewModel.ChatSettings dataSettings = null;
            if (data != null) {
                dataSettings = data.getSettings();
            }
            // Moves slot 0 onto whatever settings object the current view model holds, so swapping
            // view models stops updates from the old settings. A null view model leaves the slot
            // with nothing to observe.
            updateRegistration(0, dataSettings);
            // Example: a hasInput change sets only 0x8, which misses 0x17 but hits 0x1b, so the
            // text is left alone and only the visibility is recomputed. A loading change (0x1)
            // hits both masks.
            if ((dirtyFlags & 0x17L) != 0 && dataSettings != null) {
                dataSettingsInputText = dataSettings.getInputText();
            }
            if ((dirtyFlags & 0x1bL) != 0 && dataSettings != null) {
                dataSettingsHasInput = dataSettings.getHasInput();
            }
        }
        if ((dirtyFlags & 0x17L) != 0) {
            TextViewBindingAdapter.setText(this.editText, dataSettingsInputText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The watcher is attached only on a full pass, which the constructor's invalidateAll
            // triggers, so typing does not attach it again.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, callback);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindings.setOnClick(this.imageView, dataActionsGetRechargeActionValue);
        }
        // With no view model or no settings, dataSettingsHasInput stays false, and false is what
        // setVisible receives.
        if ((dirtyFlags & 0x1bL) != 0) {
            ViewBindings.setVisible(this.imageView, dataSettingsHasInput);
        }
    }
    /**
     * Field initializers run before the constructor body, so invalidateAll's 16 replaces this -1
     * before any pass reads it, even though the field is declared at the end of the class.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
