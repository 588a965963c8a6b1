/*
 * Base adapter that keeps its items in its own mutable list and binds each one into a data-binding
 * layout. setItems replaces the whole list and refreshes every row; onBindViewHolder reads the
 * item at each position. The view model, when set, goes into each binding once at creation, and
 * the row position goes in as well when a subclass provides its variable id.
 */
package app.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 *     desc   : DataBinding+RecyclerView.Adapter适配器基类。默认情况下会把item传到布局里，如果ViewModel也需要设置；必须重写[viewModelVariableId]。
 * </pre>
 */
abstract class BaseListBindingAdapter<T, DB : ViewDataBinding, VM>
    : RecyclerView.Adapter<BaseListBindingAdapter.ListBindingViewHolder>() {

    /**
     * Holds copies of the references passed to setItems, so later changes to the caller's list do
     * not reach the adapter.
     */
    protected val items: MutableList<T> by lazy { mutableListOf<T>() }
    /**
     * 0 means no position variable; any positive id makes onBindViewHolder also bind the row
     * position.
     */
    protected open val extraVariableId: Int
        get() = 0
    var viewModel: VM? = null

    protected abstract val layoutId: Int
    protected abstract val variableId: Int
    /**
     * Stays 0 unless overridden, yet onCreateViewHolder still uses it whenever viewModel is set.
     */
    protected open val viewModelVariableId: Int
        get() = 0

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListBindingViewHolder {
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), layoutId, parent, false)
        if (viewModel != null) {
            binding.setVariable(viewModelVariableId, viewModel)
        }
        return createViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ListBindingViewHolder, position: Int) {
        holder.binding.setVariable(variableId, items[position])
        if (extraVariableId > 0) {
            holder.binding.setVariable(extraVariableId, position)
        }
    }

    fun createViewHolder(binding: DB) = ListBindingViewHolder(binding)

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        // Redraws every row, with no per-item change animations.
        notifyDataSetChanged()
    }

    class ListBindingViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
