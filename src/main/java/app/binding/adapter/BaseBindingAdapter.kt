/*
 * Shows a list in a RecyclerView, one row per item, each row built from the same data-binding
 * layout chosen by the subclass. The subclass also supplies the binding variable ids for the item,
 * the shared viewModel and the position. The adapter keeps its own copy of the list. viewModel is
 * set on a row only when the row is created, so assign it before rows are first created. setItems
 * replaces the whole list and redraws every row.
 */
package app.binding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter<T,DB: ViewDataBinding,VM:Any>:RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder>() {

    private val items:MutableList<T> by lazy { mutableListOf<T>() }

    abstract val layoutId:Int

    abstract val itemVariableId:Int

    abstract val viewModelVariableId:Int

    abstract val positionVariableId:Int

    var viewModel:VM? = null

    override fun getItemCount(): Int {
        return items.size
    }

    fun wrapBinding(binding: DB):BindingViewHolder{
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.setVariable(itemVariableId, items[position])
        // A positionVariableId of zero or less means the layout takes no position variable, so the
        // position is not set.
        if (positionVariableId>0){
            holder.binding.setVariable(positionVariableId, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),layoutId,parent,false)
        // Rows created while viewModel is null never receive it, even if it is assigned later.
        if (viewModel!=null){
            itemBinding.setVariable(viewModelVariableId,viewModel)
        }

        return wrapBinding(itemBinding as DB)
    }


    class BindingViewHolder(var binding: ViewDataBinding):RecyclerView.ViewHolder(binding.root)

    fun setItems(list: List<T>){
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
