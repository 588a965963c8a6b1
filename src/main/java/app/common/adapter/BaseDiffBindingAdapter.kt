/*
 * Base adapter for a RecyclerView whose list lives in an AsyncListDiffer that callers must assign,
 * with every item bound into a data-binding layout. Each list operation builds a list and submits
 * it to the differ, which diffs it off the main thread and then updates the view. Size and item
 * lookups read the differ's current list. While differ is null, every operation does nothing and
 * the list counts as empty.
 */
package app.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 *     desc   : 使用[DiffUtil]+[ViewDataBinding]的[RecyclerView.Adapter]适配器基类。默认情况下会把item传到布局里，如果ViewModel也需要设置；必须重写[viewModelVariableId]。
 * </pre>
 */
abstract class BaseDiffBindingAdapter<T, DB : ViewDataBinding, VM> : RecyclerView.Adapter<BaseDiffBindingAdapter.DiffBindingViewHolder>() {

    protected abstract val layoutId: Int
    protected abstract val variableId: Int
    protected abstract val viewModelVariableId: Int
    /**
     * Stays null until assigned; the callers must create it with this adapter as its update
     * target.
     */
    var differ: AsyncListDiffer<T>? = null
    var viewModel: VM? = null

    override fun getItemCount(): Int {
        return differ?.currentList?.size ?: 0
    }

    open fun getItem(position: Int): T? {
        return differ?.currentList?.get(position)
    }

    /**
     * 清空数据
     */
    fun clear(callback: Runnable? = null) {
        differ?.submitList(null, callback)
    }

    /**
     * Copies the current list because the differ ignores a resubmitted instance; an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    fun removeAt(position: Int) {
        differ?.let {
            val dataList = mutableListOf<T>().apply {
                addAll(it.currentList)
                removeAt(position)
            }
            it.submitList(dataList)
        }
    }

    /**
     * 覆盖数据
     */
    fun setData(list: List<T>, callback: Runnable? = null) {
        // Submitting null first removes all rows at once, so the new list is inserted fresh rather
        // than diffed against the old one.
        clear()
        differ?.submitList(list, callback)
    }

    fun setDataNotClear(list: List<T>, callback: Runnable? = null) {
        differ?.submitList(list, callback)
    }

    fun mergeData(list: List<T>) {
        mergeData(list, null)
    }

    fun mergeData(list: List<T>, callback: Runnable?) {
        // The set keeps first-seen order and drops items equal to ones already present; for
        // example, current [a, b] and list [b, c] give [a, b, c].
        val mergeList = LinkedHashSet<T>()
        differ?.currentList?.let { mergeList.addAll(it) }
        mergeList.addAll(list)
        // An ArrayList argument is overwritten in place with the merged items and submitted
        // itself, so the caller's list changes.
        if (list is ArrayList) {
            val templist = list as ArrayList
            templist.clear()
            templist.addAll(mergeList)
            differ?.submitList(list, callback)
        } else {
            differ?.submitList(mergeList.toList(), callback)
        }
    }

    fun createViewHolder(binding: DB) = DiffBindingViewHolder(binding)

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): DiffBindingViewHolder {
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(viewGroup.context), layoutId, viewGroup, false)
        // The view model is bound only when a holder is created, so holders made before viewModel
        // is assigned never receive it.
        if (viewModel != null) {
            binding.setVariable(viewModelVariableId, viewModel)
        }
        return createViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DiffBindingViewHolder, position: Int) {
        holder.binding.setVariable(variableId, getItem(position))
    }

    class DiffBindingViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
