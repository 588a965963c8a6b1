/*
 * Configures a generic diffing data-binding list adapter for conversation rows. It names the item
 * layout and the variable ids for the row model and the list view model. It installs an
 * AsyncListDiffer, which diffs each new list off the main thread and sends fine-grained changes to
 * this adapter. Rows are matched by uid and compared with the model's equals.
 */
package app.message.adapter;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.galretra.live.modulemessage.data.model.MessageConversationItemModel;

import app.common.adapter.BaseDiffBindingAdapter;
import app.im.rongyun.BindingIds;
import app.im.rongyun.LayoutRes;
import app.message.binding.ConversationItemBinding;
import app.chat.viewmodel.ConversationListViewModel;

import org.jetbrains.annotations.NotNull;

public final class ConversationAdapter extends
        BaseDiffBindingAdapter<MessageConversationItemModel, ConversationItemBinding, ConversationListViewModel> {

    public ConversationAdapter() {
        // The differ reports its changes to this adapter, so it is created here with this instance
        // as its target.
        setDiffer(new AsyncListDiffer<>(this, new ConversationDiff()));
    }

    @Override
    public int getVariableId() {
        return BindingIds.model;
    }

    @Override
    public int getViewModelVariableId() {
        return BindingIds.viewModel;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.item_message_conversation;
    }

    public static final class ConversationDiff extends DiffUtil.ItemCallback<MessageConversationItemModel> {

        // same contents
        @Override
        public boolean areContentsTheSame(@NotNull MessageConversationItemModel oldItem, @NotNull MessageConversationItemModel newItem) {
            return newItem.equals(oldItem);
        }

        // same conversation, matched by uid
        @Override
        public boolean areItemsTheSame(@NotNull MessageConversationItemModel oldItem, @NotNull MessageConversationItemModel newItem) {
            // DiffUtil asks about contents only after this returns true. Two items with the same
            // uid but different fields therefore become a change of one row, not a removal and an
            // insertion.
            return oldItem.getUid() == newItem.getUid();
        }
    }

}
