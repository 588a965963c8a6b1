/*
 * Binds one media item and a details view model onto a three-view tile: a frame, a rounded cover
 * image and a badge. Setters store the value, mark a dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the object's lock and applies only what
 * those bits cover. The media type picks which image URL the cover loads and whether the badge
 * shows, and clicks on the cover pass the media to the view model's setter function.
 */
package app.details.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.base.data.model.Media;

import kotlin.jvm.functions.Function1;

import app.binding.ImageBindings;
import app.binding.ViewBindings;
import app.databinding2.BindingIds;
import app.databinding2.DrawableResources;
import app.moduledetails.viewmodel.DetailsViewModel;
import androidx.databinding.DataBindingComponent;

public class FocusItemBinding extends MediaBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout container;
    public final AppCompatImageView badge;
    public final RoundedImageView cover;

    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 4, the full-rebind
     * bit.
     */
    public long mDirtyFlags = -1L;

    public FocusItemBinding(DataBindingComponent bindingComponent, View v) {
        // mapBindings collects 3 views from the inflated tree; the next constructor depends on the
        // array order 0 = frame, 1 = cover, 2 = badge.
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 3, sIncludes, sViewsWithIds));
    }

    public FocusItemBinding(DataBindingComponent bindingComponent, View v,
            Object[] bindingArr) {
        super(bindingComponent, v, 0);
        this.container = (FrameLayout) bindingArr[0];
        // Clears the layout tags used to find each view, before setRootTag marks the root as
        // belonging to this binding.
        this.container.setTag(null);
        this.cover = (RoundedImageView) bindingArr[1];
        this.cover.setTag(null);
        this.badge = (AppCompatImageView) bindingArr[2];
        this.badge.setTag(null);
        setRootTag(v);
        // Starts with a full pass so the views are bound even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.dataId == variableId) {
            setMedia((Media) variable);
        }
        else if (BindingIds.viewModelId == variableId) {
            setClickHandler((DetailsViewModel) variable);
        }
        else {
            return false;
        }

        return true;
    }

    public void setMedia(Media media) {
        this.item = media;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.dataId);
        super.requestRebind();
    }

    public void setClickHandler(DetailsViewModel handler) {
        this.viewModel = handler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.viewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String cover;
        String urlSmall;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter called during the rest
            // of the pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Media _media = item;
        DetailsViewModel _handler = viewModel;

        boolean mediaNotFirst = false;
        boolean typeNotZero = false;
        Function1 handler = null;
        boolean badgeVisible = false;

        // Flag bits: 1 = media, 2 = click handler, 4 = full rebind
        if ((dirtyFlags & 7) != 0L) {
            // Mask 5 means media changed or full rebind; null media is treated as type 0.
            if ((dirtyFlags & 5) != 0L) {
                int type = _media != null ? _media.getType() : 0;
                mediaNotFirst = type == 0;
                typeNotZero = type != 0;
                if ((dirtyFlags & 5) != 0L) {
                    // Bits 16 and 8 exist only within this pass: 16 selects the small URL and 8
                    // the small cover. Example: type 0 sets 16, so only getUrl_small is read and
                    // the badge is hidden; type 3 sets 8, so getCover_small is read and the badge
                    // shows.
                    if (mediaNotFirst) dirtyFlags |= 16 /* 0x10 */;
                    else dirtyFlags |= 8 /* 0x8 */;
                }
                badgeVisible = typeNotZero;
            }
            if (_handler != null) {
                // The handler is read whenever any of the three bits is set, so a media change
                // alone also refreshes the click binding.
                handler = _handler.getMediaSetter();
            }
        }

        int placeholderRes = 0;
        if ((dirtyFlags & 5) != 0L) {
            placeholderRes = DrawableResources.base_default_image;
        }

        cover = null;
        if ((dirtyFlags & 8 /* 0x8 */) != 0L) {
            if (_media != null) {
                cover = _media.getCover_small();
            }
        }

        urlSmall = null;
        if ((dirtyFlags & 16 /* 0x10 */) != 0L) {
            if (_media != null) {
                urlSmall = _media.getUrl_small();
            }
        }

        // With null media neither getter is called, so apply stays null and the cover shows only
        // the placeholder image.
        String apply = null;
        if ((dirtyFlags & 5) != 0L) {
            if (mediaNotFirst) {
                apply = urlSmall;
            } else {
                apply = cover;
            }
        }

        if ((dirtyFlags & 5) != 0L) {
            ImageBindings.setImageWithPlaceholder(this.cover, apply, placeholderRes);
            ViewBindings.setVisible(this.badge, badgeVisible);
        }
        if ((dirtyFlags & 7) != 0L) {
            // The current media object goes along with the handler, so a click hands that item to
            // the setter function; a null view model leaves the handler null.
            ViewBindings.setOnClickWithArg(this.cover, handler, _media);
        }
    }
}
