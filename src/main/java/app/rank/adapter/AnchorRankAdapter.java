/*
 * Binds each RankBean into a rank_anchors_item_layout row through BaseListBindingAdapter, which is
 * given BR.rank as the item variable id and BR.viewModel as the view model variable id. After the
 * base bind, each row also gets a display number set under BR.nickname.
 */
package app.rank.adapter;

import com.galretra.live.rank.data.model.RankBean;

import app.common.adapter.BaseListBindingAdapter;
import app.diamonds.BR;
import app.rank.binding.RankLayoutIds;
import app.rank.databinding.AnchorRankBinding;
import app.rank.ui.RankViewModel;

import org.jetbrains.annotations.NotNull;

public final class AnchorRankAdapter extends BaseListBindingAdapter<RankBean, AnchorRankBinding, RankViewModel> {
    @Override
    public int getLayoutId() {
        return RankLayoutIds.rank_anchors_item_layout;
    }

    @Override
    public int getVariableId() {
        return BR.rank;
    }

    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }

    @Override
    public void onBindViewHolder(@NotNull ListBindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The number is the position plus 4: position 0 becomes "4" and position 5 becomes "9".
        holder.getBinding().setVariable(BR.nickname, String.valueOf(position + 4));
    }
}
