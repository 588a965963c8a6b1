package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.live.module.video.BR;
import app.video.call.CallViewModel3;

import com.galretra.live.modulevideo.data.model.Tag;

import e.k.f_2;

import kotlin.jvm.functions.Function1;

public class VideoItemBinding extends VideoBindingBase {

    public static final ViewDataBinding.g_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView thumbImage;
    public final android.widget.ImageView playIcon;
    /**
     * Bits: 0x1 selection state, 0x2 tag, 0x4 view model, 0x8 selected index, 0x10 full rebind.
     * Starts at -1 so every bit is set before the constructor calls B().
     */
    public long dirtyFlags = -1L;

    public VideoItemBinding(f_2 bindingComponent, View root) {
        // The 3 matches the three views read from the array in the next constructor.
        this(bindingComponent, root, ViewDataBinding.E(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public VideoItemBinding(f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This is View.setTag, not setTag(Tag) below; it clears each view's own tag.
        this.rootLayout.setTag((Object) null);
        this.thumbImage = (android.widget.ImageView) bindings[1];
        this.thumbImage.setTag((Object) null);
        this.playIcon = (android.widget.ImageView) bindings[2];
        this.playIcon.setTag((Object) null);
        P(root);
        B();
    }

    @Override
    public boolean A() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void B() {
        synchronized (this) {
            // Assigns rather than ORs; safe because 0x10 falls inside every mask tested in o().
            dirtyFlags = 0x10L;
        }
        J();
    }

    @Override
    public boolean F(int localFieldId, Object object, int fieldId) {
        // Id 0 is the slot passed together with selectionState in o().
        if (localFieldId == 0) {
            return onItemChanged((CallViewModel3.VideoItemState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean Q(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown variable ids return false and change nothing.
        if (BR.tag == variableId) {
            setTag((Tag) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((CallViewModel3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onItemChanged(CallViewModel3.VideoItemState item, int fieldId) {
        // Other field changes on the state return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.selectedIndex) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        e(BR.tag);
        super.J();
    }

    public void setViewModel(CallViewModel3 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        e(BR.viewModel);
        super.J();
    }

    @Override
    public void o() {
        long dirtyFlags;
        Tag tag;
        CallViewModel3 viewModel;
        synchronized (this) {
            // Snapshot and clear under the lock, so setters running during binding leave fresh
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        tag = this.tag;
        viewModel = this.viewModel;
        int bindTagChanged = 0;
        boolean bindSelectedChanged = false;
        String bindTagUrl = null;
        int bindSelectedIndex = 0;
        final long dirtyFlagsChanged = (dirtyFlags & 0x1fL);
        Function1 bindSoundSelected = null;

        if (dirtyFlagsChanged != 0) {

            if (((dirtyFlags & 0x12L) != 0) && tag != null) {
                // read tag.url
                bindTagUrl = tag.getUrl();
            }
            int bindTagId;
            if (tag != null) {
                // read tag.tagId
                bindTagId = tag.getTagId();
            } else {
                bindTagId = 0;
            }
            CallViewModel3.VideoItemState selectionState;
            if (viewModel != null) {
                // read viewModel.selectionState
                selectionState = viewModel.getSelectionState();
            } else {
                selectionState = null;
            }
            U(0, selectionState);

            if (selectionState != null) {
                // read viewModel.selectionState.selectedIndex
                bindSelectedIndex = selectionState.getSelectedIndex();
            }
            bindTagChanged = bindTagId;

            // With a null tag and no selection state both sides are 0, so the item counts as
            // selected.
            bindSelectedChanged = (bindTagId == bindSelectedIndex);

            if (((dirtyFlags & 0x16L) != 0) && viewModel != null) {
                // read viewModel.onSoundSelect
                bindSoundSelected = viewModel.getOnSoundSelect();
            }
        }
        // 0x16 is tag, view model or full rebind; a selection change alone keeps the old click
        // handler.
        if ((dirtyFlags & 0x16L) != 0) {
            ViewBindings.setOnClickWithArg(this.rootLayout, bindSoundSelected, bindTagChanged);
        }
        // 0x12 is tag or full rebind, so selection changes never reload the thumbnail.
        if ((dirtyFlags & 0x12L) != 0) {
            ImageBindings.setDefaultImage(this.thumbImage, bindTagUrl);
        }
        // Any dirty bit in 0x1f refreshes the selected look and play icon.
        if (dirtyFlagsChanged != 0) {
            ViewBindings.setSelectedState(this.thumbImage, bindSelectedChanged);
            ViewBindings.setVisible(this.playIcon, bindSelectedChanged);
        }
    }
}
