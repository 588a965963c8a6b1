/*
 * Displays diamond detail entries in item_diamonds_details rows, binding each bean as BR.item and
 * a DiamondsViewModel as BR.viewModel. The constructor installs an AsyncListDiffer, which computes
 * list differences on a background thread before notifying the RecyclerView.
 */
package app.recharge.adapter;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;

import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean;

import app.common.adapter.BaseDiffBindingAdapter;
import app.diamonds.BR;
import app.diamonds.LayoutIds;
import app.recharge.binding.DetailItemBinding;
import app.recharge.pay.DiamondsViewModel;

/**
 * 钻石明细列表适配器
 */
public final class DiamondsDetailsAdapter extends BaseDiffBindingAdapter<DiamondsDetailsBean, DetailItemBinding, DiamondsViewModel> {

    public DiamondsDetailsAdapter() {
        // 明细没有可比较的字段：同一对象才是同一条
        setDiffer(new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<DiamondsDetailsBean>() {
            @Override
            public boolean areItemsTheSame(DiamondsDetailsBean oldItem, DiamondsDetailsBean newItem) {
                // Reference identity: two beans with equal fields that come from separate loads
                // still count as different items.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(DiamondsDetailsBean oldItem, DiamondsDetailsBean newItem) {
                // Only reached for pairs that areItemsTheSame accepted, and those are one and the
                // same instance.
                return oldItem.equals(newItem);
            }
        }));
    }

    // 返回此项的变量ID
    @Override
    public int getVariableId() {
        return BR.item;
    }

    // 返回此项的布局ID
    @Override
    public int getLayoutId() {
        return LayoutIds.item_diamonds_details;
    }

    // 返回ViewModel的变量ID
    @Override
    public int getViewModelVariableId() {
        return BR.viewModel;
    }
}
