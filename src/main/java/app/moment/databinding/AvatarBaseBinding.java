/*
 * Abstract binding base that holds the one rounded avatar image view, which a subclass constructor
 * passes in and which stays fixed for the binding's life.
 */
package app.moment.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AvatarBaseBinding extends ViewDataBinding {
    public final com.makeramen.roundedimageview.RoundedImageView avatarView;

    public AvatarBaseBinding(Object BindingComponent, View root, int localFieldCount,
                                com.makeramen.roundedimageview.RoundedImageView avatarView) {
        super(BindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
    }

}
