/*
 * Binds one tags model onto a row with an icon and a count label. setTags stores the model, marks
 * bit 1 and asks for a rebind. executeBindings then loads the icon from the model's content and
 * formats the count into the details_tag string. The constructor hands the icon view to the base
 * class, which holds it.
 */
package app.details.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.moduledetails.data.model.TagsModel;

import app.binding.ImageBindings;
import app.databinding2.BindingIds;
import app.databinding2.StringRes;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PopularItemBinding extends TagsItemBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final TextView countText;
    public final ConstraintLayout root;
    public long mDirtyFlags = -1L;

    public PopularItemBinding(DataBindingComponent bindingComponent, View v) {
        this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 3, sIncludes, sViewsWithIds));
    }

    public PopularItemBinding(DataBindingComponent bindingComponent, View v,
            Object[] bindingArr) {
        // The mapBindings array order here is 0 = root layout, 1 = icon, 2 = count text; the icon
        // goes to the base constructor so the base class holds it.
        super(bindingComponent, v, 0, (ImageView) bindingArr[1]);
        this.icon.setTag(null);
        this.root = (ConstraintLayout) bindingArr[0];
        this.root.setTag(null);
        this.countText = (TextView) bindingArr[2];
        this.countText.setTag(null);
        setRootTag(v);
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
            // Bit 2 is the full-rebind bit; setTags sets bit 1.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the data id is used; any other id returns false and leaves the binding unchanged.
        boolean set = true;

        if (BindingIds.dataId == variableId) {
            setTags((TagsModel) variable);
        } else {
            set = false;
        }

        return set;
    }

    public void setTags(TagsModel tagsModel) {
        this.tags = tagsModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingIds.dataId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String content;
        String result;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setTags call arriving mid-pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TagsModel _tags = tags;

        String result2 = null;
        String content2 = null;
        int count = 0;
        // Flag bits: 1 = tags, 2 = full rebind
        if ((dirtyFlags & 3) != 0L) {
            if (_tags != null) {
                content2 = _tags.getContent();
                count = _tags.getCount();
            }
            // The string is formatted even with null tags: count stays 0 and content stays null,
            // so a null model shows the text for 0, while a model with count 12 shows details_tag
            // formatted with 12.
            result2 = this.countText.getResources().getString(StringRes.details_tag, count);
        }
        content = content2;
        result = result2;

        if ((dirtyFlags & 3) != 0L) {
            ImageBindings.setDefaultImage(this.icon, content);
            TextViewBindingAdapter.setText(this.countText, result);
        }
    }
}
