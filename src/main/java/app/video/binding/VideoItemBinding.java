/*
 * Binds one video item view, made of a root layout, a thumbnail and a play icon, to a Tag and a
 * CallViewModel3. Setters and change callbacks mark bits in dirtyFlags under the object's lock,
 * with 0x1 for the whole selection state, 0x2 for tag, 0x4 for viewModel, 0x8 for selectedIndex
 * and 0x10 for invalidateAll. Each of them then asks for a rebind. executeBindings takes and
 * clears those bits and updates only the views whose inputs changed. The view model's selection
 * state is observed in local field slot 0, so a change to its selected index reaches onItemChanged
 * and triggers a rebind.
 */
package app.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.diamonds.BR;
import app.video.call.CallViewModel3;

import com.galretra.live.modulevideo.data.model.Tag;


import kotlin.jvm.functions.Function1;

public class VideoItemBinding extends VideoBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView thumbImage;
    public final android.widget.ImageView playIcon;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10.
     */
    public long dirtyFlags = -1L;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 3 as the number of views to collect, which fills bindings[0] to bindings[2] for
        // the three final view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field slot, used as slot 0 by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 1);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag each view carried for mapping, so that tag is not left on the inflated
        // view.
        this.rootLayout.setTag((Object) null);
        this.thumbImage = (android.widget.ImageView) bindings[1];
        this.thumbImage.setTag((Object) null);
        this.playIcon = (android.widget.ImageView) bindings[2];
        this.playIcon.setTag((Object) null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The setters, onItemChanged, invalidateAll and executeBindings all take this same lock
        // around dirtyFlags.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the selectionState registered in executeBindings, so every other slot is
        // ignored.
        if (localFieldId == 0) {
            return onItemChanged((CallViewModel3.VideoItemState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any variable id other than tag or viewModel, so the caller knows the
        // value was not applied.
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
        // BR._all means the whole selection state changed, which marks 0x1 and makes every view
        // update.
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
        notifyPropertyChanged(BR.tag);
        // The tag drives the image URL, the click argument and the selection comparison, so
        // changing it must schedule a new bind.
        super.requestRebind();
    }

    public void setViewModel(CallViewModel3 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Tag tag;
        CallViewModel3 viewModel;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass and is not lost.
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

            // The URL is fetched only when the tag bit or the invalidate bit is set, which avoids
            // a reload on selection-only changes.
            if (((dirtyFlags & 0x12L) != 0) && tag != null) {
                // read tag.url
                bindTagUrl = tag.getUrl();
            }
            int bindTagId;
            if (tag != null) {
                // read tag.tagId
                bindTagId = tag.getTagId();
            } else {
                // With no tag the id counts as 0, and with no view model the selected index also
                // stays 0. If both are missing, the item therefore counts as selected.
                bindTagId = 0;
            }
            CallViewModel3.VideoItemState selectionState;
            if (viewModel != null) {
                // read viewModel.selectionState
                selectionState = viewModel.getSelectionState();
            } else {
                selectionState = null;
            }
            // Re-points slot 0 at the current selection state, so a replaced view model is
            // observed instead of the previous one.
            updateRegistration(0, selectionState);

            if (selectionState != null) {
                // read viewModel.selectionState.selectedIndex
                bindSelectedIndex = selectionState.getSelectedIndex();
            }
            bindTagChanged = bindTagId;

            // For example, tag id 5 with selected index 5 gives true, which marks the thumbnail as
            // selected and shows the play icon. Index 3 gives false.
            bindSelectedChanged = (bindTagId == bindSelectedIndex);

            if (((dirtyFlags & 0x16L) != 0) && viewModel != null) {
                // read viewModel.onSoundSelect
                bindSoundSelected = viewModel.getOnSoundSelect();
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Runs when the tag, the view model or invalidateAll changed. A click passes this
            // item's tag id to the view model's sound-select function.
            ViewBindings.setOnClickWithArg(this.rootLayout, bindSoundSelected, bindTagChanged);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ImageBindings.setDefaultImage(this.thumbImage, bindTagUrl);
        }
        if (dirtyFlagsChanged != 0) {
            ViewBindings.setSelectedState(this.thumbImage, bindSelectedChanged);
            ViewBindings.setVisible(this.playIcon, bindSelectedChanged);
        }
    }
}
