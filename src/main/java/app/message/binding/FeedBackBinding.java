/*
 * Abstract data-binding base for the feedback screen. It exposes the toolbar, input box, clear
 * icon and message list as final fields captured by the constructor, plus the view model the
 * implementation binds against.
 */
package app.message.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galretra.live.base.widget.IToolbar;

import app.chat.viewmodel.FeedBackViewModel;

public abstract class FeedBackBinding extends ViewDataBinding {
    public final EditText editText;
    public final ImageView clearIcon;
    public final RecyclerView recyclerView;
    public final IToolbar toolbar;
    /**
     * Not final: the implementation's setViewModel replaces it and also flags a rebind.
     */
    public FeedBackViewModel viewModel;

    public FeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           IToolbar toolbar, EditText editText,
                           ImageView clearIcon, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.recyclerView = recyclerView;
    }
}
