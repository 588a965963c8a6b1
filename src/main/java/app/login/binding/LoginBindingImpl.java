/*
 * Binds the login layout to a LoginViewModel: it looks up the views, observes three LiveData
 * values and copies them into the views. Dirty-flag bits record what changed: 1 loading, 2 error
 * message, 4 message, 8 view model, 16 full refresh. Change callbacks and setViewModel set bits
 * under the object lock, and executeBindings takes a snapshot of the bits, clears them, and
 * updates only the views whose mask matches. Each observed value is re-registered under a slot id
 * that onFieldChange maps back to its callback.
 */
package app.login.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.login.ui.Defaults;
import app.core.feature.login.LoginIds;
import login.viewmodel.LoginViewModel;
import app.binding.ViewBindings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LoginBindingImpl extends LoginBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set so a binding counts as pending even before the constructor's
     * invalidateAll narrows it to 16.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView visitorView;

    static {
        // Views that the layout identifies by id rather than by binding tag, mapped to their slots
        // 6 to 8 in the bindings array.
        sViewsWithIds.put(LoginIds.login_iv_logo, 6);
        sViewsWithIds.put(LoginIds.login_tv_app_name, 7);
        sViewsWithIds.put(LoginIds.login_tv_visitor, 8);
    }

    public LoginBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 9 is the size of the bindings array, indexes 0 to 8.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9,
                LoginBindingImpl.sIncludes, LoginBindingImpl.sViewsWithIds));
    }

    /**
     * Slot layout: 0 root, 1 message, 2 title, 3 subtitle, 4 action, 5 icon, 6 logo, 7 app name, 8
     * visitor; localFieldCount 3 matches the LiveData slots 0 to 2.
     */
    public LoginBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 3,
                (ImageView) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[4]);
        // Views found by binding tag have that tag cleared; logo, app name and visitor come from
        // sViewsWithIds and keep theirs.
        super.titleView.setTag(null);
        super.subtitleView.setTag(null);
        super.messageView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.iconView = (ImageView) bindings[5];
        this.iconView.setTag(null);
        this.visitorView = (TextView) bindings[8];
        super.actionView.setTag(null);
        this.setRootTag(root);
        // Sets bit 16 and requests the first full rebind, so every view gets its initial value.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is 0x10, and every mask tested in executeBindings contains 0x10, so one full pass
            // refreshes all views and re-registers all observers.
            this.mDirtyFlags = 16;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases match the updateLiveDataRegistration ids in executeBindings: 0 loading, 1 error message, 2
        // message.
        switch (localFieldId) {
            default:
                break;
            case 2:
                return this.onChangeViewModelMessage((MutableLiveData) object, fieldId);
            case 1:
                return this.onChangeViewModelName((MutableLiveData) object, fieldId);
            case 0:
                return this.onChangeViewModelLoading((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean result = true;
        // Only the view model variable id is accepted; any other id returns false so the caller
        // knows it was not handled.
        if (Defaults.defaultValue == variableId) {
            this.setViewModel((LoginViewModel) variable);
        } else {
            result = false;
        }
        return result;
    }

    public final boolean onChangeViewModelLoading(MutableLiveData<Boolean> loading, int fieldId) {
        // Only the whole-value change id counts; other field ids leave the flags untouched and
        // report no change.
        if (fieldId == Defaults.zeroValue) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;

            }
        } else {
            return false;
        }
    }

    public final boolean onChangeViewModelMessage(MutableLiveData<SpannableStringBuilder> message, int fieldId) {
        if (fieldId == Defaults.zeroValue) {
            synchronized (this) {
                // Bit 4 selects masks 0x1c and 0x1f, so only the message text is redone.
                this.mDirtyFlags |= 4;
                return true;

            }
        } else {
            return false;
        }
    }

    public final boolean onChangeViewModelName(MutableLiveData<String> name, int fieldId) {
        if (fieldId == Defaults.zeroValue) {
            synchronized (this) {
                // Bit 2 falls under 0x1a, which re-reads the error message and writes it to
                // actionView.
                this.mDirtyFlags |= 2;
                return true;

            }
        } else {
            return false;
        }
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every mask, so a new view model rebinds click handlers and moves all
            // three observers onto its LiveData.
            this.mDirtyFlags |= 8;
        }
        this.notifyPropertyChanged(Defaults.defaultValue);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long localMDirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets changes that arrive while views
            // update set fresh bits for the next pass instead of being lost.
            localMDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean iconViewVisible = false;
        kotlin.jvm.functions.Function0<kotlin.Unit> actionHandler1 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> actionHandler2 = null;
        kotlin.jvm.functions.Function0<kotlin.Unit> actionHandler3 = null;
        String name = null;
        SpannableStringBuilder message = null;

        LoginViewModel vm = this.viewModel;
        if ((0x1fL & localMDirtyFlags) != 0L) {
            // Click handlers depend only on the view model, so a LiveData change alone (bits 1, 2
            // or 4) skips this.
            if ((localMDirtyFlags & 0x18L) != 0L) {
                LoginViewModel.LoginNavigator navigator = null;
                if (vm != null) {
                    navigator = vm.getNavigator();
                }
                if (navigator != null) {
                    actionHandler1 = navigator.getFirstAction();
                    actionHandler2 = navigator.getSecondAction();
                    actionHandler3 = navigator.getLoginAction();
                }
            }

            if ((localMDirtyFlags & 0x1eL) != 0L) {
                LoginViewModel.LoginUiState state = null;
                if (vm != null) {
                    state = vm.getStateHolder();
                }

                // Example: a message-only change (flags 4) matches 0x1c but not 0x1a, so the error
                // text is neither re-read nor rewritten.
                if ((localMDirtyFlags & 0x1aL) != 0L) {
                    LiveData<String> nameData = null;
                    if (state != null) {
                        nameData = state.getErrorMessage();
                    }
                    // Slot 1 must match case 1 in onFieldChange; passing null when there is no
                    // state holder drops the earlier registration.
                    this.updateLiveDataRegistration(1, nameData);
                    if (nameData != null) {
                        name = nameData.getValue();
                    }
                }

                if ((localMDirtyFlags & 0x1cL) != 0L) {
                    LiveData<SpannableStringBuilder> messageData = null;
                    if (state != null) {
                        messageData = state.getMessageSpannable();
                    }
                    this.updateLiveDataRegistration(2, messageData);
                    if (messageData != null) {
                        message = messageData.getValue();
                    }
                }
            }

            if ((localMDirtyFlags & 0x19L) != 0L) {
                LiveData<Boolean> loadingData = null;
                if (vm != null) {
                    loadingData = vm.getLoadingState();
                }
                this.updateLiveDataRegistration(0, loadingData);
                // safeUnbox turns a missing or unset value into false, so the icon is passed false
                // until loading holds true.
                Boolean loading = loadingData != null ? loadingData.getValue() : null;
                iconViewVisible = ViewDataBinding.safeUnbox(loading);
            }
        }

        // A null handler is passed on as is when the view model or its navigator is absent.
        if ((0x18L & localMDirtyFlags) != 0L) {
            ViewBindings.setOnClick(super.titleView, actionHandler1);
            ViewBindings.setOnClick(super.subtitleView, actionHandler2);
            ViewBindings.setOnClick(this.visitorView, actionHandler3);
        }

        if ((0x1cL & localMDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(super.messageView, message);
        }

        if ((0x19L & localMDirtyFlags) != 0L) {
            ViewBindings.setVisible(this.iconView, iconViewVisible);
        }

        // The error message text is what fills actionView.
        if ((0x1aL & localMDirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(super.actionView, name);
        }
    }
}
