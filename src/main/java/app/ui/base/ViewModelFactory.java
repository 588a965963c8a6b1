package app.ui.base;

import android.util.SparseArray;

/**
 * What a screen binds: its view model, plus extra layout variables (variable id to value) that
 * BaseActivity and BaseFragment set on the binding.
 */
public class ViewModelFactory<VM> {
    private final VM viewModel;
    private final SparseArray<Object> bindingVariables = new SparseArray<>();

    public ViewModelFactory(VM viewModel) {
        this.viewModel = viewModel;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public SparseArray<Object> getBindingVariables() {
        return bindingVariables;
    }

    public SparseArray<Object> getExtraBindings() {
        return bindingVariables;
    }

    public ViewModelFactory<VM> addBindingParam(int variableId, Object value) {
        bindingVariables.put(variableId, value);
        return this;
    }
}
