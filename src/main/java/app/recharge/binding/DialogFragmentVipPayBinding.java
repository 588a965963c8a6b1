/*
 * Hand-written data binding for the VIP offer dialog. The public constructor maps the inflated
 * layout into three slots (root, recycleView and agreementText) and keeps the two views as fields.
 * Only BR.viewModel is accepted as a variable, and it is stored without touching any view, since
 * executeBindings binds nothing.
 */
package app.recharge.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.diamonds.BR;
import app.diamonds.ViewIds;
import app.recharge.pay.UserViewModel;

/**
 * The binding of dialog_fragment_vip_pay (the VIP offer dialog): its commodity list and agreement
 * text are filled by VipPayDialog itself, so the only variable is the view model.
 */
public class DialogFragmentVipPayBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Values are slot indexes in the array mapBindings fills: recycleView lands in
        // bindings[1], the agreement text in bindings[2], the root in bindings[0].
        sViewsWithIds.put(ViewIds.recycleView, 1);
        sViewsWithIds.put(ViewIds.tv_agreement, 2);
    }

    public final RecyclerView recycleView;
    public final TextView agreementText;
    @Nullable
    public UserViewModel viewModel;

    public DialogFragmentVipPayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DialogFragmentVipPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        recycleView = (RecyclerView) bindings[1];
        agreementText = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports no pending work, so executePendingBindings has nothing to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which data binding reads as the variable not belonging to
        // this layout.
        if (variableId != BR.viewModel) return false;
        viewModel = (UserViewModel) variable;
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
