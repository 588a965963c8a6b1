/*
 * Binds each RankBean into a rank_user_item_layout row, handing the item to the base adapter as
 * BR.rank. Like the anchor adapter, each row then also gets BR.nickname set to its position plus
 * 4.
 */
package app.rank.adapter;

import com.galretra.live.rank.data.model.RankBean;

import app.common.adapter.BaseListBindingAdapter;
import app.diamonds.BR;
import app.rank.binding.RankLayoutIds;
import app.rank.databinding.RankFragmentBinding;
import app.rank.ui.RankViewModel;

import org.jetbrains.annotations.NotNull;

public final class UserRankAdapter extends BaseListBindingAdapter<RankBean, RankFragmentBinding, RankViewModel> {
    @Override
    public int getLayoutId() {
        return RankLayoutIds.rank_user_item_layout;
    }

    @Override
    public int getVariableId() {
        return BR.rank;
    }

    @Override
    public void onBindViewHolder(@NotNull ListBindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Position 2 yields "6".
        holder.getBinding().setVariable(BR.nickname, String.valueOf(position + 4));
    }
}
