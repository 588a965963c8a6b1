/*
 * Configures the same kind of diffing data-binding adapter for liked-user rows. It supplies the
 * item layout, the variable ids and an AsyncListDiffer whose callback keys rows by uid and
 * compares their contents with equals.
 */
package app.message.adapter;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.galretra.live.modulemessage.data.model.LikeItemModel;

import app.common.adapter.BaseDiffBindingAdapter;
import app.im.rongyun.BindingIds;
import app.im.rongyun.LayoutRes;
import app.message.binding.LikeItemBinding2;
import app.chat.viewmodel.LikeViewModel;

import org.jetbrains.annotations.NotNull;

public final class LikeAdapter extends BaseDiffBindingAdapter<LikeItemModel, LikeItemBinding2, LikeViewModel> {

    public LikeAdapter() {
        setDiffer(new AsyncListDiffer<>(this, new LikeDiff()));
    }

    @Override
    public int getVariableId() {
        return BindingIds.model;
    }

    @Override
    public int getViewModelVariableId() {
        // The list view model is handed over under the actions id rather than viewModel, so the
        // item layout refers to it by that name.
        return BindingIds.actions;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.item_my_like;
    }

    public static final class LikeDiff extends DiffUtil.ItemCallback<LikeItemModel> {

        // same contents
        @Override
        public boolean areContentsTheSame(@NotNull LikeItemModel oldItem, @NotNull LikeItemModel newItem) {
            return newItem.equals(oldItem);
        }

        // same user, matched by uid
        @Override
        public boolean areItemsTheSame(@NotNull LikeItemModel oldItem, @NotNull LikeItemModel newItem) {
            return oldItem.getUid() == newItem.getUid();
        }
    }
}
