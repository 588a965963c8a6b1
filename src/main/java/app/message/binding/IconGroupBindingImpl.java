/*
 * Wires the chat view model's call and send actions onto two of the five icons. setModel stores
 * the view model, sets bit 0x1 and schedules a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the bits under the lock and, if either bit is set, reads the
 * actions and installs the two handlers. The other three icons are found by id and get nothing
 * bound here.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.im.rongyun.IdRes;
import app.chat.viewmodel.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class IconGroupBindingImpl extends IconGroupBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.message_iv_voice, 3);
        sViewsWithIds.put(IdRes.message_iv_emoji, 4);
        // Three icons are found by id into slots 3 to 5 of the six-slot array. Slot 0 is the root,
        // and slots 1 and 2 come from binding tags.
        sViewsWithIds.put(IdRes.message_iv_gift, 5);
    }

    public final ConstraintLayout root;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public IconGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent, root, mapBindings(
                bindingComponent, root, 6, sIncludes, sViewsWithIds
        )
        );
    }

    public IconGroupBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // The constructor order differs from the slot order. Slot 1 is iconFirst and slot 2 is
        // iconFourth, while id slots 4, 5 and 3 become iconSecond, iconThird and iconFifth.
        super(
                bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[2],
                (ImageView) bindings[3]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        // Only the root and the two tag-mapped icons have their binding tags cleared.
        this.iconFirst.setTag(null);
        this.iconFourth.setTag(null);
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
            mDirtyFlags = 0x2L;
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
        // The layout's variable id is viewModel, so BR.viewModel routes to setModel. Any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ChatViewModel Data) {
        this.data = Data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatViewModel data = this.data;
        Function0<Unit> dataActionsCallActionValue = null;
        Function0<Unit> dataActionsSendActionValue = null;

        // Mask 0x3 covers both a new view model and full invalidation. A null view model or null
        // actions leaves both handlers null, and null is still pushed to the views below.
        if ((dirtyFlags & 0x3L) != 0) {
            ChatViewModel.ChatActions dataActions = null;
            if (data != null) {
                dataActions = data.getActions();
            }
            if (dataActions != null) {
                dataActionsCallActionValue = dataActions.getCallAction();
                dataActionsSendActionValue = dataActions.getSendAction();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // iconFirst gets the call action and iconFourth gets the send action.
            ViewBindings.setOnClick(this.iconFirst, dataActionsCallActionValue);
            ViewBindings.setOnClick(this.iconFourth, dataActionsSendActionValue);
        }
    }
}
