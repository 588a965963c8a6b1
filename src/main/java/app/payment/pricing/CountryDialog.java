/*
 * Builds a dialog from the dialog_list_country layout and wires its cancel view to
 * AlwaysTruePredicate. It then fills the dialog's recycler view with the caller's adapter and a
 * LinearLayoutManager, which lays the rows out in a vertical list.
 */
package app.payment.pricing;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.CommonDialog;
import app.diamonds.LayoutIds;
import app.diamonds.ViewIds;
import app.recharge.adapter.BindingListAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates a dialog that shows a list of countries in a recycler view.
 */
public final class CountryDialog {

    public static final CountryDialog INSTANCE = new CountryDialog();

    private CountryDialog() { }

    @Nullable
    public static Dialog create(@NotNull Context context,
                                            @NotNull RecyclerView.Adapter<BindingListAdapter.BindingViewHolder> adapter) {
        CommonDialog.CustomViewBuilder builder = new CommonDialog.CustomViewBuilder(context);
        builder.inflateView(LayoutIds.dialog_list_country);
        builder.setOnClickListener(ViewIds.tv_dialog_cancel, new AlwaysTruePredicate());
        final CommonDialog dialog = builder.createDialog();

        // The recycler view is looked up only after the dialog has been created. If it is not
        // found, the adapter and layout manager are skipped and the dialog is still returned,
        // without a list.
        RecyclerView view = (RecyclerView) dialog.findView(ViewIds.recycleView);
        if (view != null) {
            view.setAdapter(adapter);
        }
        if (view != null) {
            view.setLayoutManager(new LinearLayoutManager(context));
        }
        return dialog;
    }
}
