/*
 * Binds a SearchViewModel to the search screen's views. The edit text shows the input state's
 * keyword and writes user edits back to it, and the cancel text is enabled by hasText and runs the
 * handlers' onRetry lambda on click. Setters and observable-field callbacks OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those flags under the
 * lock, reads only the values whose bits are set, and updates only the affected views. Bit 0x10
 * comes from invalidateAll and also gates the one-time attachment of the text watcher.
 */
package app.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.diamonds.BR;
import app.core.chat.search.R;
import g.p.search.viewmodel.SearchViewModel;
import app.binding.ViewBindings;

public class SearchActivityBinding extends SearchBindingBase  {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout view ids to their slot in the bindings array. Slots 0 to 2 (root, cancel text,
     * edit text) are not listed because they are located by their binding tags instead.
     */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_back, 3);
        viewsWithIds.put(R.id.flow_layout, 4);
        viewsWithIds.put(R.id.recyclerView, 5);
    }
    // 输入框文本变化时写回 viewModel.getInputState() 的 keyword
    public InverseBindingListener searchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textSearchEditText = TextViewBindingAdapter.getTextString(searchEditText);
            // localize variables for thread safety
            // viewModel
            SearchViewModel viewModel = SearchActivityBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getInputState()
            SearchViewModel.SearchInputState viewModelGetInputState = null;
            // viewModel.getInputState() != null
            boolean viewModelGetInputStateJavaLangObjectNull = false;

            // The edited text is stored as the keyword only when both viewModel and its input
            // state are non-null; otherwise the edit is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelGetInputState = viewModel.getInputState();

                viewModelGetInputStateJavaLangObjectNull = (viewModelGetInputState) != (null);
                if (viewModelGetInputStateJavaLangObjectNull) {

                    viewModelGetInputState.setKeyword(((String) (textSearchEditText)));
                }
            }
        }
    };

    public SearchActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root layout, 1 the cancel text, 2 the edit text, and 3 to 5
        // the id-mapped views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }
    public SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observable local fields; field 0 is the input state
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (com.galretra.live.base.widget.FlowLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );

        // Tags on the bound views are cleared after mapBindings has used them to find the views.
        // setRootTag marks the root with this binding, and invalidateAll schedules the first full
        // bind.
        this.searchEditText.setTag(null);
        this.rootLayout.setTag(null);
        this.cancelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 falls inside every mask tested in
                // executeBindings (0x1f, 0x1b, 0x17 and 0x12 all include it), so one pass redoes
                // every view and attaches the watcher.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the initial all-ones value before the
            // first bind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves the state untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SearchViewModel ViewModel) {
        // Bit 0x2 is part of masks 0x1f, 0x1b, 0x17 and 0x12. A new view model therefore refreshes
        // the input state registration, both text values and the retry handler.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the SearchInputState registered through updateRegistration(0, ...).
            // Other ids report no change.
            case 0 :
                return onItemStateChanged((SearchViewModel.SearchInputState) object, fieldId);
        }
        return false;
    }
    public final boolean onItemStateChanged(SearchViewModel.SearchInputState ViewModelInputState, int fieldId) {
        // _all means the whole state object changed, so bit 0x1 rereads both properties. hasText
        // and keyword each set their own bit, so only their own view is refreshed. Any other
        // property returns false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.hasText) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.keyword) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means changes that arrive during this pass set fresh
        // bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        SearchViewModel viewModel = this.viewModel;
        // viewModel.getInputState().getHasText()
        boolean viewModelInputStateHasText = false;
        // viewModel.getInputState().getKeyword()
        String viewModelInputStateKeyword = null;
        // viewModel.getHandlers().getOnRetry()
        Function0<Unit> viewModelHandlersOnRetry = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // viewModel.getInputState()
            SearchViewModel.SearchInputState viewModelInputState = null;
            if ((viewModel) != (null)) {
                viewModelInputState = viewModel.getInputState();
            }
            // Re-registering on each pass moves the observer to the current input state, or drops
            // it when the state is null, so property changes keep reaching onItemStateChanged.
            updateRegistration(0, viewModelInputState);

            // Example: a keyword change sets only 0x8. Since 0x8 & 0x17 is 0, hasText is not read
            // and cancelText is left alone, while 0x8 & 0x1b is nonzero, so the keyword is reread
            // and set.
            if ((dirtyFlags & 0x17L) != 0 && (viewModelInputState) != (null)) {
                // read viewModel.getInputState().getHasText()
                viewModelInputStateHasText = viewModelInputState.getHasText();
            }
            if ((dirtyFlags & 0x1bL) != 0 && (viewModelInputState) != (null)) {
                // read viewModel.getInputState().getKeyword()
                viewModelInputStateKeyword = viewModelInputState.getKeyword();
            }
            // Handlers depend only on viewModel, so only bit 0x2 or the full 0x10 pass rereads
            // onRetry. Input state changes skip this read.
            if ((dirtyFlags & 0x12L) != 0) {
                // viewModel.getHandlers()
                SearchViewModel.SearchHandlers viewModelHandlers = null;
                if ((viewModel) != (null)) {
                    viewModelHandlers = viewModel.getHandlers();
                }
                if ((viewModelHandlers) != (null)) {
                    // read viewModel.getHandlers().getOnRetry()
                    viewModelHandlersOnRetry = viewModelHandlers.getOnRetry();
                }
            }
        }

        // The adapter skips the write when the text is unchanged, so a keyword the watcher just
        // stored does not loop back as another change.
        if ((dirtyFlags & 0x1bL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.searchEditText, viewModelInputStateKeyword);
        }
        // The watcher is attached only on a full pass; later passes leave it in place.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchTextWatcher);
        }
        // With a null view model or state, hasText stays false and the cancel text is disabled.
        if ((dirtyFlags & 0x17L) != 0) {
            // api target 1

            this.cancelText.setEnabled(viewModelInputStateHasText);
        }
        // A null view model or handlers object passes a null lambda to setOnClick.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            ViewBindings.setOnClick(this.cancelText, viewModelHandlersOnRetry);
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): viewModel.getInputState()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.getInputState().hasText
        flag 3 (0x8L): viewModel.getInputState().keyword
        flag 4 (0x10L): null
	flag mapping end*/
}
