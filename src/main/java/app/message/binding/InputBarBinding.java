/*
 * Base for the chat input bar, with an edit text and an image view. setMessageModel is abstract so
 * InputBarBindingImpl can store the chat view model and schedule a rebind. A direct write to data
 * skips both steps.
 */
package app.message.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.ChatViewModel;

public abstract class InputBarBinding extends ViewDataBinding {
    public ChatViewModel data;
    public final EditText editText;
    public final ImageView imageView;

    public InputBarBinding(Object bindingComponent, View root, int localFieldCount
        , EditText editText
        , ImageView imageView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
    }
    public abstract void setMessageModel(ChatViewModel Data);
}
