/*
 * Base for a group of five icons tied to a chat view model. The icons are fixed at construction,
 * and setModel is abstract so IconGroupBindingImpl can store the view model, mark it dirty and
 * schedule a rebind. Writing the data field directly skips that marking, so the click handlers
 * keep their old values.
 */
package app.message.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.chat.viewmodel.ChatViewModel;

public abstract class IconGroupBinding extends ViewDataBinding {
    public ChatViewModel data;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final ImageView iconFifth;

    public IconGroupBinding(Object bindingComponent, View root, int localFieldCount
                               , ImageView iconFirst
                               , ImageView iconSecond
                               , ImageView iconThird
                               , ImageView iconFourth
                               , ImageView iconFifth
                             ) {
        super(bindingComponent, root, localFieldCount);
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
    }
    public abstract void setModel(ChatViewModel Model);
}
