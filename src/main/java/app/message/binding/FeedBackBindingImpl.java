/*
 * Keeps the feedback screen's views in step with its view model. Views are located once through
 * mapBindings. A new view model, or a change in one of its three observed live-data values, sets a
 * bit in mDirtyFlags and schedules a rebind. executeBindings later snapshots and clears those bits
 * and reapplies only the views whose masks match. Text typed into the input box flows back into
 * the view model through textWatcher, so the text is bound both ways.
 */
package app.message.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.base.widget.IToolbar;

import app.livedata.EventLiveData;
import app.binding.ViewBindings;
import app.im.rongyun.BindingIds;
import app.im.rongyun.IdRes;
import app.chat.viewmodel.FeedBackViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class FeedBackBindingImpl extends FeedBackBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the toolbar and recycler view ids to slots 5 and 6 of the bindings array, the positions
     * the second constructor reads them from.
     */
    public static final SparseIntArray sViewsWithIds =  new SparseIntArray();

    /**
     * These views have no ids and are reached through their binding tags at slots 0 to 2.
     */
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;

    /**
     * Pending-work bits: 1 loading changed, 2 input text changed, 4 finished changed, 8 new view
     * model, 16 full rebind. The field starts with every bit set, and the constructor's
     * invalidateAll() then narrows it to 16.
     */
    public long mDirtyFlags = -1L;
    // two-way binding: pushes the edited text back into the view model
    public InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String inputText = TextViewBindingAdapter.getTextString(editText);
            // If the view model or its input live data is null, the typed text is not stored
            // anywhere.
            FeedBackViewModel viewModel = FeedBackBindingImpl.this.viewModel;
            if (viewModel != null ? true : false) {
                MutableLiveData<String> data = viewModel.getInputText();
                if (data != null ? true : false) {
                    data.setValue(inputText);
                }
            }
        }
    };

    static {
        FeedBackBindingImpl.sViewsWithIds.put(IdRes.feed_back_toolbar, 5);
        FeedBackBindingImpl.sViewsWithIds.put(IdRes.message_recycler, 6);
    }

    public FeedBackBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        // Seven slots are used: indices 0 to 4 for the tagged views, and 5 and 6 for the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                FeedBackBindingImpl.includes, FeedBackBindingImpl.sViewsWithIds));
    }

    public FeedBackBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 3 matches the three live-data slots registered in executeBindings().
        super(bindingComponent, root, 3
                , (IToolbar) bindings[5]
                , (EditText) bindings[4]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[6]
        );
        // Clearing each tag after the view is captured removes the marker mapBindings used to find
        // it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.editText.setTag(null);
        this.clearIcon.setTag(null);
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
            // Replaces pending bits with 16 alone. Every section in executeBindings() tests a mask that contains
            // 16, so all views are rebound anyway.
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each registration slot to its dirty bit; executeBindings fixes what each slot
        // holds. Slot 0 holds loading and sets bit 1, slot 1 holds inputText and sets bit 2, and
        // slot 2 holds finished and sets bit 4.
        switch (localFieldId) {
            case 2: {
                return onChangeViewModelLoading((EventLiveData<Boolean>) object, fieldId);
            }
            case 0: {
                return onChangeViewModelShowing((EventLiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
        boolean variableSet = false;
        if (BindingIds.viewModel == localFieldId) {
            setViewModel((FeedBackViewModel) object);
            return true;
        }
        return variableSet;
    }

    public final boolean onChangeViewModelTitle(MutableLiveData<String> oldLiveData, int fieldId) {
        // Only a whole-value change, reported as BindingIds.all, marks the view dirty. Any other
        // field id returns false, and no rebind follows.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }


    public final boolean onChangeViewModelLoading(EventLiveData<Boolean> oldLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelShowing(EventLiveData<Boolean> oldLiveData, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }


    public void setViewModel(FeedBackViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every section mask in executeBindings(), so a new view model rebinds all values and
            // registers its live data again.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flag = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock. A change that arrives while bindings
            // run therefore sets fresh bits and triggers another pass instead of being lost.
            flag = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final FeedBackViewModel viewModel = this.viewModel;
        String update_editText = null;
        Function0<Unit> viewModel_getOnReset = null;
        java.lang.Boolean update_titleText = null;
        boolean update_titleTextBoolean = false;
        Function0<Unit> viewModel_getOnSubmit = null;
        EventLiveData<Boolean> viewModel_getFinished = null;
        java.lang.Boolean update_contentLayout = null;
        MutableLiveData<String> viewModel_getInputText = null;
        String update_editTextGet = null;
        EventLiveData<Boolean> viewModel_getLoading2 = null;
        boolean update_contentLayoutBoolean = false;

        if ((flag & 31) != 0) {


            // 25 is 16, 8 and 1: a full rebind, a new view model or a loading change. A loading
            // update alone sets bit 1. 1 & 26 and 1 & 28 are both zero, so only the title
            // visibility is reapplied.
            if ((flag & 25) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading_2
                    viewModel_getLoading2 = viewModel.getLoading();
                }
                // Re-registering moves the slot 0 observer to the current loading live data;
                // passing null leaves the slot unobserved.
                updateLiveDataRegistration(0, viewModel_getLoading2);



                update_titleText = viewModel_getLoading2 != null ? viewModel_getLoading2.getValue() : null;


                update_titleTextBoolean = ViewDataBinding.safeUnbox(
                        update_titleText);
            }
            // 26 is 16, 8 and 2: an input text change, a new view model or a full rebind.
            if ((flag & 26) != 0) {

                if (viewModel != null) {
                    // read viewModel.inputText
                    viewModel_getInputText = viewModel.getInputText();
                }
                updateLiveDataRegistration(1, viewModel_getInputText);


                if (viewModel_getInputText != null) {
                    // read viewModel.inputText.getValue()
                    update_editTextGet = viewModel_getInputText.getValue();
                }


                update_editText = update_editTextGet;
            }
            // 28 is 16, 8 and 4: a finished change, a new view model or a full rebind.
            if ((flag & 28) != 0) {

                if (viewModel != null) {
                    // read viewModel.finished
                    viewModel_getFinished = viewModel.getFinished();
                }
                updateLiveDataRegistration(2, viewModel_getFinished);



                update_contentLayout = viewModel_getFinished != null ? viewModel_getFinished.getValue() : null;


                update_contentLayoutBoolean = ViewDataBinding.safeUnbox(
                        update_contentLayout);
            }
            // 24 is only 16 and 8. onReset and onSubmit are read but not observed, so the click
            // handlers change only with a new view model or invalidateAll().
            if ((flag & 24) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onReset
                        viewModel_getOnReset = viewModel.getOnReset();
                        // read viewModel.onSubmit
                        viewModel_getOnSubmit = viewModel.getOnSubmit();
                    }
            }
        }

        if ((flag & 24) != 0) {

                ViewBindings.setOnClick(this.titleText, viewModel_getOnReset);
                ViewBindings.setOnClick(this.clearIcon,
                        viewModel_getOnSubmit);
        }
        if ((flag & 25) != 0) {

            ViewBindings.setVisible(this.titleText, update_titleTextBoolean);
        }
        if ((flag & 28) != 0) {

            ViewBindings.setVisible(this.contentLayout, update_contentLayoutBoolean);
        }
        if ((flag & 26) != 0) {

            // Text written back by textWatcher returns here through bit 2.
            // TextViewBindingAdapter.setText leaves the view untouched when the text is unchanged,
            // so the two-way round trip does not reset the edit.
            TextViewBindingAdapter.setText(this.editText, update_editText);
        }
        if ((flag & 16) != 0) {

            // Only bit 16 attaches the watcher. It is installed on the first pass after the
            // constructor's invalidateAll() and is not re-attached on ordinary value changes.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, textWatcher);
        }
    }
}
