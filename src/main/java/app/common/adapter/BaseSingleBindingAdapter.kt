/*
 * MultiType item delegate that inflates a data-binding layout for one item type. Holder creation
 * inflates the layout and binds the view model when present; bind puts the item into the binding.
 * Subclasses provide the layout and variable ids.
 */
package app.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

/**
 * The view model is read only at holder creation, so assigning it later affects only holders
 * created after that.
 */
abstract class BaseSingleBindingAdapter<T, DB : ViewDataBinding, VM>(var viewModel: VM? = null)
    : ItemViewDelegate<T, BaseSingleBindingAdapter.SingleBindingViewHolder>() {

    protected abstract val layoutId: Int
    protected abstract val variableId: Int
    protected abstract val viewModelVariableId: Int

    /**
     * Inflates with the parent's context; the context argument is not used.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): SingleBindingViewHolder {
        val binding = DataBindingUtil.inflate<DB>(LayoutInflater.from(parent.context), layoutId, parent, false)
        if (viewModel != null) {
            binding.setVariable(viewModelVariableId, viewModel)
        }
        return createViewHolder(binding)
    }

    /**
     * Open so that subclasses can set further variables after the item.
     */
    open fun bind(viewHolder: SingleBindingViewHolder, t: T) {
        viewHolder.binding.setVariable(variableId, t)
    }

    fun createViewHolder(binding: DB) = SingleBindingViewHolder(binding)

    open class SingleBindingViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
