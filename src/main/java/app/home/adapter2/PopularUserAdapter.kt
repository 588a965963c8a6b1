/*
 * Binds each popular-user row. The base adapter fills the layout's model and handler variables.
 * The price text view is then overwritten with a span built from the model's charge and that
 * view's own line height.
 */
package app.home.adapter2

import android.widget.TextView
import app.common.adapter.BaseSingleBindingAdapter
import app.binding2.ConstantValues
import app.binding2.HomeLayoutRes
import app.binding2.ViewIds
import app.home.binding.PopularUserBaseBinding
import app.discover.dao.PopularViewModel
import app.util.createPriceSpan
import com.galretra.live.modulehome.data.model.PopularUserModel

class PopularUserAdapter(viewModel: PopularViewModel?) : BaseSingleBindingAdapter<PopularUserModel, PopularUserBaseBinding, PopularViewModel>(viewModel) {
    override val variableId: Int
        get() = ConstantValues.model

    override val layoutId: Int
        get() = HomeLayoutRes.item_popular

    override val viewModelVariableId: Int
        get() = ConstantValues.handler

    override fun onBindViewHolder(holder: SingleBindingViewHolder, model: PopularUserModel) {
        super.bind(holder, model)
        // Runs after super.bind, so the span is the last value written to the price view; the line
        // height is read from the same view that receives the text.
        holder.binding.root.findViewById<TextView>(ViewIds.`home_tv_price`)
                .text = createPriceSpan(model.charge, holder.binding.root.findViewById<TextView>(ViewIds.`home_tv_price`).lineHeight)
    }
}
