/*
 * Binds the profile section: it reads the tags LiveData and the details LiveData from a
 * DetailsViewModel and shows tag visibility, the formatted uid and the intro text. Each LiveData
 * is observed as its own local field (0 for tags, 1 for details) and marks a separate dirty bit
 * (0x1 and 0x2), while setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings splits
 * its work with two masks, 0xd for the tags half and 0xe for the details half. As a result, a tags
 * change does not rewrite the texts, and a details change does not re-evaluate tag visibility.
 */
package app.details.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.moduledetails.data.model.DetailsModel;
import com.galretra.live.moduledetails.data.model.TagsModel;

import java.util.List;

import app.binding.ViewBindings;
import app.live.core.details.BR;
import app.databinding2.StringRes;
import app.databinding2.ViewIds;
import app.moduledetails.viewmodel.DetailsViewModel;

public class ProfileBinding extends ProfileBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // aboutTitle and profileTitle have ids but no expressions, so they take slots 5 and 6,
        // after the bound views in slots 1 to 4.
        sViewsWithIds.put(ViewIds.details_tv_about, 5);
        sViewsWithIds.put(ViewIds.details_tv_profile, 6);
    }
    public long dirtyFlags = -1L;
    public final ConstraintLayout root;
    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching the two LiveData registrations in executeBindings;
        // argument order must match ProfileBindingBase's constructor.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[3]);
        this.tagList.setTag(null);
        this.uidText.setTag(null);
        this.introText.setTag(null);
        this.tagsTitle.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 falls inside both the 0xd and 0xe masks, so a full invalidation recomputes both
            // halves.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch(localFieldId) {
        case 0:
            return onChangeTags((MutableLiveData)object, fieldId);
        case 1:
            return onChangeDetails((MutableLiveData)object, fieldId);
        }
        return false;
    }
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DetailsViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    /**
     * Only a whole-object notification marks bit 0x2; other field ids return false and schedule
     * nothing. onChangeTags does the same with bit 0x1.
     */
    public final boolean onChangeDetails(final MutableLiveData<DetailsModel> details, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTags(final MutableLiveData<List<TagsModel>> tags, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public void setViewModel(final DetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int uid = 0;
        LiveData tags = null;
        DetailsViewModel viewModel = this.viewModel;
        String introText2 = null;
        boolean tagsNotEmpty = false;
        String intro = null;
        String uidText2 = null;
        DetailsModel details = null;
        int size = 0;
        LiveData details2 = null;
        if ((dirtyFlags & 0xfL) != 0x0L) {
            // Tags half: a null LiveData or a null list leaves size at 0, so tagsNotEmpty is false
            // and both the tag list and its title are hidden; one or more tags shows them.
            if ((dirtyFlags & 0xdL) != 0x0L) {
                if (viewModel != null) {
                    tags = viewModel.getTagsLiveData();
                }
                // Registers the tags LiveData as local field 0, which onFieldChange routes to
                // onChangeTags.
                updateLiveDataRegistration(0, tags);
                List list = null;
                if (tags != null) {
                    list = (List)tags.getValue();
                }
                if (list != null) {
                    size = list.size();
                }
                tagsNotEmpty = (size > 0);
            }
            if ((dirtyFlags & 0xeL) != 0x0L) {
                if (viewModel != null) {
                    details2 = viewModel.getDetailsLiveData();
                }
                // Registers the details LiveData as local field 1, which onFieldChange routes to
                // onChangeDetails.
                updateLiveDataRegistration(1, details2);
                if (details2 != null) {
                    details = (DetailsModel)details2.getValue();
                }
                if (details != null) {
                    uid = details.getUid();
                    intro = details.getIntro();
                }
                // Example: uid 1234 becomes "1234" and is passed as the format argument of the
                // base_uid string; with no details, the shown uid is built from "0".
                uidText2 = uid + "";
                int nullLength = 0;
                if (intro != null) {
                    nullLength = intro.length();
                }
                uidText2 = this.uidText.getResources().getString(StringRes.base_uid, uidText2);
                // A null or zero-length intro sets bit 0x10, which swaps in the
                // details_default_intro string; a non-empty intro sets 0x20 and is shown as is.
                final boolean realIntroNotNull = nullLength > 0;
                if ((0xEL & dirtyFlags) != 0x0L) {
                    if (realIntroNotNull) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0x0L) {
            intro = this.introText.getResources().getString(StringRes.details_default_intro);
        }
        if ((dirtyFlags & 0xeL) != 0x0L) {
            introText2 = intro;
        }
        // Visibility and texts are written only for the half whose mask matched.
        if ((dirtyFlags & 0xdL) != 0x0L) {
            ViewBindings.setVisible(this.tagList, tagsNotEmpty);
            ViewBindings.setVisible(this.tagsTitle, tagsNotEmpty);
        }
        if ((dirtyFlags & 0xeL) != 0x0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uidText, uidText2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introText, introText2);
        }
    }
}
