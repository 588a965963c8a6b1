/*
 * Binds a notice list screen to a NoticeViewModel: a reset image whose click runs the view model's
 * reset action, and a subtitle whose text and visibility come from the model's observed TextState,
 * with the footer following the same visibility. setItem and TextState changes only OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits and applies the
 * click, visibility and text groups whose masks overlap them.
 */
package app.recharge.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.NoticeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RechargeListBinding extends VipListBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The views at slots 4 to 6 are located by id and carry no expression, so their tags are
        // not cleared.
        viewsWithIds.put(ViewIds.view_bg, 4);
        viewsWithIds.put(ViewIds.tv_insufficient_balance, 5);
        viewsWithIds.put(ViewIds.recycleView, 6);
    }
    public final FrameLayout flRoot;
    public final ImageView ivReset;
    // dirty bits: 0x1 content state, 0x2 item, 0x4 visible, 0x8 text, 0x10 full rebind
    public long mDirtyFlags = -1;

    public RechargeListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public RechargeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            );
        this.flRoot = (FrameLayout) bindings[0];
        this.flRoot.setTag(null);
        this.ivReset = (ImageView) bindings[3];
        this.ivReset.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvFooter.setTag(null);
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
        synchronized(this) {
                mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemInfo((NoticeViewModel.TextState) object, fieldId);
        }
        return false;
    }
    /**
     * A visible change (0x4) reaches only the visibility mask 0x17, and a text change (0x8)
     * reaches only the text mask 0x1b; neither rebinds the reset click.
     */
    public final boolean onChangeItemInfo(NoticeViewModel.TextState ItemInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        else if (fieldId == BR.visible) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        else if (fieldId == BR.text) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The view model comes in under BR.viewModel and is kept in vipListViewModel; any other id
        // returns false.
        if (BR.viewModel == variableId) {
            setItem((NoticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(NoticeViewModel Item) {
        this.vipListViewModel = Item;
        synchronized(this) {
            // 0x2 is in all three masks, so a new view model rebinds the click, the visibility and
            // the text.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so changes made during this pass
            // set bits for the next one.
            mDirtyFlags = 0;
        }
        Function0<Unit> vipListItemInfoResetAction = null;
        boolean contentStateVisible = false;
        SpannableStringBuilder contentStateText;

        NoticeViewModel state = vipListViewModel;
        if ((dirtyFlags & 0x1fL) != 0) {

                NoticeViewModel.TextState noticeViewModelContentState = null;
                if (state != null) {
                    noticeViewModelContentState = state.getContentState();
                }
                // The current TextState is re-registered at slot 0 on every pass; replacing it in
                // the view model moves observation to the new object, and a null state unregisters
                // the slot.
                updateRegistration(0, noticeViewModelContentState);
            if((dirtyFlags & 0x17L) != 0) {
                // safeUnbox turns a null Boolean, or a missing TextState, into false, so the
                // subtitle and footer receive false until a visible value arrives.
                contentStateVisible = ViewDataBinding.safeUnbox(noticeViewModelContentState != null ? noticeViewModelContentState.getVisible() : null);
            }
            // The text is null when the state is missing or when no text bit is set; in the second
            // case the setText below is skipped anyway.
            contentStateText = (dirtyFlags & 0x1bL) != 0 && noticeViewModelContentState != null ? noticeViewModelContentState.getText() : null;
            if((dirtyFlags & 0x12L) != 0 && state != null) {
                vipListItemInfoResetAction = state.getResetAction();
            }
        }
        else {
            contentStateText = null;
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // For example, after setItem alone the flags are 0x2, so this block and both blocks
            // below run.
            ViewBindings.setOnClick(this.ivReset, vipListItemInfoResetAction);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            ViewBindings.setVisible(this.tvSubtitle, contentStateVisible);
            // tvFooter shares the content's visibility.
            ViewBindings.setVisible(this.tvFooter, contentStateVisible);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.tvSubtitle, contentStateText);
        }
    }
}
