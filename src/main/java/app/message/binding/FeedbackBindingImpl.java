/*
 * Binds the feedback question row. The two setters store the question model or the view model, set
 * a dirty bit and schedule a rebind. executeBindings then clears the bits and puts the view
 * model's question-click callback on two of the three text views, with the model as its argument.
 * The bits are 0x1 for the model, 0x2 for the view model and 0x4 for full invalidation, each
 * changed while holding the lock on this. No observable is registered, so changes inside the model
 * objects are not picked up until a setter or invalidateAll runs.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galretra.live.modulemessage.data.model.FeedBackQuestionModel;

import app.binding.ViewBindings;
import app.message.BindingIds;
import app.im.rongyun.IdRes;
import app.chat.viewmodel.FeedBackViewModel;
import kotlin.jvm.functions.Function1;

public class FeedbackBindingImpl extends FeedbackBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id is found by id into slot 3 of the four-slot array. Slot 0 is the
        // root, and mapBindings fills slots 1 and 2 from the layout's binding tags.
        sViewsWithIds.put(IdRes.feed_back_more, 3);
    }

    public final LinearLayout root;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FeedbackBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent, root, mapBindings(
                bindingComponent, root, 4, sIncludes, sViewsWithIds
        )
        );
    }

    public FeedbackBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Slot 3, the id-mapped view, becomes textOne, and slots 1 and 2 become textTwo and
        // textThree. Only the tag-mapped views have their tags cleared.
        super(
                bindingComponent, root, 0,
                (TextView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.textTwo.setTag(null);
        this.textThree.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x4, so the first pass binds both click
        // handlers even before any variable is set.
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
            // This assigns rather than ORs. 0x4 alone falls inside executeBindings' 0x7 mask, so a
            // full pass always rewires both views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable. A wrong
        // object type for a matched id throws ClassCastException.
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setQuestionModel((FeedBackQuestionModel) variable);
        } else if (BindingIds.viewModel == variableId) {
            setFeedbackViewModel((FeedBackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQuestionModel(FeedBackQuestionModel Model) {
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        // requestRebind only schedules the pass. Setting the model and the view model back to back
        // ORs 0x1 and 0x2 into one pending pass.
        super.requestRebind();
    }

    public void setFeedbackViewModel(FeedBackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setter that runs meanwhile adds
            // its bit to the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        FeedBackQuestionModel model = this.model;

        Function1 viewModelOnQuestionClickMessageModuleFeedBackQuestionModelKotlinUnit = null;
        FeedBackViewModel viewModel = this.viewModel;

        // Any of the three bits causes a rebind. With a null view model the callback stays null,
        // and null is what is handed to setOnClickWithArg.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            viewModelOnQuestionClickMessageModuleFeedBackQuestionModelKotlinUnit = viewModel.getOnQuestionClick();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both views get the same callback and the same model, so a click on either passes
            // this row's model. textOne gets no handler here.
            ViewBindings.setOnClickWithArg(this.textTwo, viewModelOnQuestionClickMessageModuleFeedBackQuestionModelKotlinUnit, model);
            ViewBindings.setOnClickWithArg(this.textThree, viewModelOnQuestionClickMessageModuleFeedBackQuestionModelKotlinUnit, model);
        }
    }
}
