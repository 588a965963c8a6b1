/*
 * Binds an introduction layout to an introduction record, an integer mode and a view model whose
 * observable text field is kept in two-way sync with an edit field. Each setter, and each change
 * of the observed field, ORs a bit into dirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose inputs changed. Mode 0 shows the
 * editor and a character-count label, and any other value shows a formatted creation date and the
 * stored text. Typing flows back through textListener into the view model field, which marks the
 * field bit again.
 */
package app.mine.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.profile.BindingIds;
import app.profile.StringRes;
import app.mine.ui2.IntroViewModel;

import com.galretra.live.base.utils.FormatUtilsKt;
import com.galretra.live.modulemine.bean.IntroductionBean;

public class IntroductionEditBinding2 extends IntroductionEditBinding  {

    /**
     * With both null, mapBindings locates views only through their binding tags, with no included
     * layouts or id-only views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView genderView;
    @NonNull
    public final TextView limitView;

    /**
     * Inverse side of the two-way binding. On each edit it copies the editor's text into the view
     * model's introText field, and does nothing if the view model or that field is null.
     */
    public InverseBindingListener textListener = new InverseBindingListener() {

        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(editIntroduction);

            final IntroViewModel viewModel3 = IntroductionEditBinding2.this.viewModel3;
            if ((viewModel3 != null) != false) {
                final ObservableField<java.lang.String> introTextField = viewModel3.getIntroText();
                if ((introTextField != null) != false) {
                    introTextField.set(text);
                }
            }
        }

    };

    /**
     * Pending-work bits: 1 is the introText field, 2 the introduction, 4 the mode, 8 the view
     * model and 16 a full refresh. 0x20 and 0x40 appear only in executeBindings' local copy. It
     * starts at -1 until the constructor's invalidateAll sets it to 16.
     */
    public long dirtyFlags = -1L;

    public IntroductionEditBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are pulled from root. Index 3 is the editor handed to the superclass, and the
        // others are assigned below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public IntroductionEditBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // views = 5
        super(bindingComponent, root, 1
                , (AppCompatEditText) bindings[3]
        );

        // Clearing each tag removes the marker mapBindings used to find the view, and setRootTag
        // then ties this binding to root.
        this.editIntroduction.setTag(null);

        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);

        this.nameView = (TextView)bindings[1];
        this.nameView.setTag(null);

        this.genderView = (TextView)bindings[2];
        this.genderView.setTag(null);

        this.limitView = (TextView)bindings[4];
        this.limitView.setTag(null);

        setRootTag(root);
        // Schedules a first full pass so every view is filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which is enough because every mask in executeBindings
            // includes bit 16.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only local id 0 is ever registered, so changes from any other id cause no rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onIntroductionChanged((ObservableField<java.lang.String>) observable, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingIds.introduction == variableId) {
            setIntroduction((IntroductionBean) variable);
        }
        else
            if (BindingIds.visibilityState == variableId) {
            setVisibilityState((Integer) variable);
        }
        else
            if (BindingIds.viewModel == variableId) {
            setViewModel((IntroViewModel) variable);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Only introText property changes mark bit 1. Other property ids are reported as unhandled.
     */
    public final boolean onIntroductionChanged(ObservableField<java.lang.String> IntroductionTextField, int fieldId) {
        switch (fieldId) {
            case BindingIds.introText :
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default :
                return false;
        }
    }

    /**
     * Rebinds are deferred, so several setter calls in a row fold into one executeBindings pass.
     */
    public void setIntroduction(@Nullable IntroductionBean IntroductionModel) {
        this.introduction = IntroductionModel;

        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingIds.introduction);
        super.requestRebind();
    }

    public void setVisibilityState(@Nullable Integer visibilityState) {
        // Stored in textLimit, which executeBindings reads back as the mode.
        this.textLimit = visibilityState;

        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingIds.visibilityState);
        super.requestRebind();
    }

    public void setViewModel(@Nullable IntroViewModel viewModel) {
        this.viewModel3 = viewModel;

        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            // The flags are read and reset under the lock, so bits set by another thread during
            // this pass trigger a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        IntroductionBean introduction = this.introduction;
        java.lang.Integer visibilityState = this.textLimit;
        IntroViewModel viewModel = this.viewModel3;

        java.lang.String introductionText;
        java.lang.String createdAtText;
        // 0x12 means the introduction was set (2) or a full refresh is pending (16). A null
        // introduction still formats createdAt 0 and leaves the text null.
        if ((dirtyFlags & 0x12L) != 0L) {
            long createdAt;
            if (introduction != null) {
                createdAt = introduction.getCreatedAt();
                introductionText = introduction.getText();
            } else {
                createdAt = 0L;
                introductionText = null;
            }
            createdAtText = FormatUtilsKt.formatDefaultDate(createdAt);
        } else {
            introductionText = null;
            createdAtText = null;
        }

        boolean detailsVisible;
        boolean editVisible;
        if ((dirtyFlags & 0x14L) != 0L) {
            // safeUnbox turns a null Integer into 0, so an unset mode counts as edit mode. For
            // example, state 3 gives detailsVisible true and editVisible false.
            int state = ViewDataBinding.safeUnbox(visibilityState);
            if (state != 0) {
                detailsVisible = true;
            } else {
                detailsVisible = false;
            }
            if (state == 0) {
                editVisible = true;
            } else {
                editVisible = false;
            }
        } else {
            editVisible = false;
            detailsVisible = false;
        }

        // 0x19 covers a field change (1), a new view model (8) or a full refresh (16).
        long viewModelFlags = dirtyFlags & 0x19L;
        java.lang.String editText;
        boolean textEmpty;
        if (viewModelFlags != 0L) {
            ObservableField<java.lang.String> introTextField;
            if (viewModel != null) {
                introTextField = viewModel.getIntroText();
            } else {
                introTextField = null;
            }
            // Re-registering under id 0 moves observation to the current view model's field, or
            // drops it when that field is null. Changes to a replaced view model's field then stop
            // marking this binding dirty.
            updateRegistration(0, introTextField);
            if (introTextField != null) {
                editText = introTextField.get();
            } else {
                editText = null;
            }
            textEmpty = TextUtils.isEmpty(editText);
            // 0x40: text is empty, 0x20: text is present
            if (viewModelFlags != 0L) {
                if (textEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            editText = null;
            textEmpty = false;
        }

        java.lang.String limitText;
        // For example, the text "hello" sets 0x20, gives a length of 5, and the limit string is
        // formatted with 5.
        if ((dirtyFlags & 0x20L) != 0L) {
            int length = editText != null ? editText.length() : 0;
            limitText = limitView.getResources().getString(StringRes.persion_message_limit, Integer.valueOf(length));
        } else {
            limitText = null;
        }

        long textFlags = dirtyFlags & 0x19L;
        if (textFlags != 0L) {
            // Empty or null text formats the same string with 0.
            if (textEmpty) {
                limitText = limitView.getResources().getString(StringRes.persion_message_limit, Integer.valueOf(0));
            }
        } else {
            limitText = null;
        }

        // Visibility changes only when the mode or a full refresh is pending, and the editor and
        // the count label always share one state.
        if ((dirtyFlags & 0x14L) != 0L) {
            ViewBindings.setVisible(this.editIntroduction, editVisible);
            ViewBindings.setVisible(this.nameView, detailsVisible);
            ViewBindings.setVisible(this.genderView, detailsVisible);
            ViewBindings.setVisible(this.limitView, editVisible);
        }
        if (textFlags != 0L) {
            // The editor and the count label are written in the same pass, so the count always
            // matches the shown text.
            TextViewBindingAdapter.setText(this.editIntroduction, editText);
            TextViewBindingAdapter.setText(this.limitView, limitText);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // The watcher is attached only on a full refresh, such as the one from the
            // constructor, and not on every pass.
            TextViewBindingAdapter.setTextWatcher(this.editIntroduction, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textListener);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            // nameView receives the formatted createdAt date and genderView receives the
            // introduction text.
            TextViewBindingAdapter.setText(this.nameView, createdAtText);
            TextViewBindingAdapter.setText(this.genderView, introductionText);
        }
    }
}
