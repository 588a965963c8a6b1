/*
 * Holds the five views of one conversation row, passed in once through the constructor, plus the
 * row's item model and the list view model. The views are final. The model and viewModel are plain
 * public fields with no setter here, so assigning them runs no code and schedules no rebinding of
 * the row.
 */
package app.message.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galretra.live.modulemessage.data.model.MessageConversationItemModel;

import app.chat.viewmodel.ConversationListViewModel;

public abstract class ConversationItemBinding extends ViewDataBinding {
    public MessageConversationItemModel model;
    public ConversationListViewModel viewModel;
    public final RoundedImageView avatar;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView messageText;
    public final TextView unreadText;

    public ConversationItemBinding(Object bindingComponent, View root, int localFieldCount
        , RoundedImageView avatar
        , TextView nameText
        , TextView timeText
        , TextView messageText
        , TextView unreadText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.nameText = nameText;
        this.timeText = timeText;
        this.messageText = messageText;
        this.unreadText = unreadText;
    }
}
