/*
 * Generic RecyclerView adapter that inflates one data-binding layout per row and fills it through
 * binding variables instead of per-view code. Subclasses name the layout and the variable IDs. The
 * shared viewModel is bound once when a holder is created. The row item, plus its position when
 * getExtraVariableId returns a positive ID, are bound on every bind. Rows come from the items
 * list, which setItems, addItems and add change before notifying RecyclerView. clear empties the
 * list without notifying, so a refresh call must follow it.
 */
package app.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 基于DataBinding的基础列表适配器
 */
abstract class BindingListAdapter<T, DB : ViewDataBinding, VM> : RecyclerView.Adapter<BindingListAdapter.BindingViewHolder>() {
    val items by lazy {
        mutableListOf<T>()
    }

    /**
     * Set this before rows are created: the ViewModel variable is bound only in
     * onCreateViewHolder, so holders made while it is null never receive it.
     */
    var viewModel: VM? = null

    /**
     * 布局ID
     */
    abstract fun getLayoutId(): Int

    /**
     * 当前adapter关联的ViewModel ID
     */
    abstract fun getViewModelVariableId(): Int

    /**
     * 当前item数据关联的变量ID
     */
    abstract fun getItemVariableId(): Int

    /**
     * 创建ViewHolder
     */
    fun createViewHolder(binding: DB): BindingViewHolder {
        return BindingViewHolder(binding)
    }


    /**
     * 额外的变量ID，大于0时绑定position
     */
    open fun getExtraVariableId(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and getLayoutId must
        // name a data-binding layout for the binding to exist.
        val binding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutId(), parent, false) as DB
        viewModel?.let { viewModel: VM ->
            binding.setVariable(getViewModelVariableId(), viewModel)
        }
        return createViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(getItemVariableId(), items[position])
        // The default of 0 skips position binding, so only subclasses that override with a
        // positive variable ID get the row index.
        if (getExtraVariableId() > 0) {
            holder.binding.setVariable(getExtraVariableId(), position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 清除列表的所有数据，但不刷新列表
     */
    fun clear() {
        items.clear()
    }

    /**
     * 设置列表数据，并刷新列表
     * @param items 列表数据
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * 追加列表数据，并刷新列表
     * @param items 列表数据
     */
    fun addItems(items: List<T>) {
        // Example: with 3 items and 2 appended, lastSize is 3 and the notified range covers
        // positions 3 and 4.
        val lastSize = this.items.size
        this.items.addAll(items)
        notifyItemRangeChanged(lastSize, items.size)
    }

    /**
     * 追加一个数据到末尾，并刷新列表
     * @param item 数据
     */
    fun add(item: T) {
        this.items.add(item)
        notifyDataSetChanged()
    }

    /**
     * 得到指定position的item对象
     */
    fun getItem(position: Int): T {
        // Throws for a position outside 0 until items.size.
        return items[position]
    }

    class BindingViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

}
