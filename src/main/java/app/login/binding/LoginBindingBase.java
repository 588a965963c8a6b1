/*
 * Holds the login screen's six views as final fields plus the view model variable, for a generated
 * subclass to fill. The subclass constructor passes the views in from its bindings array and later
 * assigns the view model.
 */
package app.login.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import login.viewmodel.LoginViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {

    /**
     * Not final because the subclass's setViewModel replaces it and then marks the bindings dirty.
     */
    public LoginViewModel viewModel;

    public final ImageView logoView;

    public final TextView appNameView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView messageView;

    public final TextView actionView;

    /**
     * localFieldCount is the number of observable slots the subclass registers; it passes 3.
     */
    public LoginBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView logoView,
                            TextView appNameView, TextView titleView, TextView subtitleView, TextView messageView, TextView actionView) {
        super(bindingComponent, root, localFieldCount);
        this.logoView = logoView;
        this.appNameView = appNameView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.actionView = actionView;
    }
}
