/*
 * Holds the views of one like-list row (an icon, a rounded avatar and two text views), set once
 * through the constructor, together with the row's like item model and the like view model. Both
 * models are plain public fields with no setters here, so assigning them runs no code and
 * schedules no rebinding of the row.
 */
package app.message.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemessage.data.model.LikeItemModel;

import app.chat.viewmodel.LikeViewModel;

public abstract class LikeItemBinding extends ViewDataBinding {
    public LikeItemModel model;
    public LikeViewModel viewModel;
    public final ImageView icon;
    public final RoundedImageView avatar;
    public final TextView messageText;
    public final TextView nameText;

    public LikeItemBinding(Object bindingComponent, View root, int localFieldCount
                              , ImageView icon
                              , RoundedImageView avatar
                              , TextView messageText
                              , TextView nameText
                            ) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.avatar = avatar;
        this.messageText = messageText;
        this.nameText = nameText;
    }
}
