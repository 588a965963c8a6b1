/*
 * Two-level list where each group is a payment method (ExpandablePayment) and each child is a
 * purchasable Commoditie. The init listener collapses the previously expanded group whenever
 * another one opens, then remembers the new group. Group binding shows the method's icon URL and
 * name. Child binding fills amount, bonus, price, discount, VIP days and a value-based icon. A tap
 * on a child row is forwarded to listener with the group's payment and the chosen item.
 */
package app.recharge.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.diamonds.LayoutIds
import app.diamonds.StringIds
import app.dialog.ImageLoader
import app.payment.pricing.CurrencyFormatter
import app.payment.pricing.DiamondIconMapper
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.ExpandablePayment
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class DiamondRechargeAdapter(list: List<ExpandablePayment>) : ExpandableRecyclerViewAdapter<DiamondGroupViewHolder, DiamondChildViewHolder>(list) {

    /**
     * The group that expanded most recently. It stays set after that group collapses, which is
     * harmless because the listener checks isGroupExpanded before toggling.
     */
    var selectedPayment: ExpandableGroup<*>? = null

    var listener: PayItemListener? = null


    init {
        setOnGroupExpandCollapseListener(object : GroupExpandCollapseListener {
            // 展开新分组时收起之前展开的分组
            override fun onGroupExpanded(groupRecyclerPosition: ExpandableGroup<*>?) {
                selectedPayment?.let {
                    // The equality check matters when the user reopens the group that was
                    // collapsed last: it is still selectedPayment and is now expanded, so toggling
                    // it would close it again at once.
                    if (groupRecyclerPosition != it) {
                        if (isGroupExpanded(it)) {
                            toggleGroup(it)
                        }
                    }
                }
                selectedPayment = groupRecyclerPosition
            }

            override fun onGroupCollapsed(groupRecyclerPosition: ExpandableGroup<*>?) {}
        })
    }

    override fun onBindChildViewHolder(holder: DiamondChildViewHolder?, groupPosition: Int, group: ExpandableGroup<*>?, childPosition: Int) {
        (group as? ExpandablePayment)?.let { payment ->
            val commoditie = payment.items?.get(childPosition) as Commoditie
            holder?.number?.text = commoditie.value
            // A bonus of 0 or less hides the label. Visibility is set in both branches because
            // holders are recycled.
            if (commoditie.bonus > 0) {
                holder?.bonus?.text = holder?.itemView?.resources?.getString(StringIds.recharge_send_money, commoditie.bonus.toString())
                holder?.bonus?.visibility = View.VISIBLE
            } else {
                holder?.bonus?.visibility = View.GONE
            }
            holder?.price?.text = CurrencyFormatter.formatPriceWithSymbol(commoditie.currency ?: "", commoditie.price)
            // Example: in a group with 4 items, only childPosition 3 is styled as last.
            holder?.applyStyle(childPosition == payment.itemCount - 1)
            commoditie.value?.let {
                // value is expected as numeric text; anything else picks the icon for 0.
                val value = it.toIntOrNull() ?: 0
                // The icon updates only when value is non-null. With a null value, the icon from
                // the holder's previous bind stays.
                ImageLoader.loadResourceImage(holder?.itemView?.context!!, holder?.icon!!, DiamondIconMapper.INSTANCE.getDiamondIconRes(value))
            }

            // The listener is read at tap time, so assigning it after binding still works. Each
            // bind replaces the handler with one for the current item.
            holder?.layout?.setOnClickListener {
                listener?.onPaySelected(payment.payment, commoditie)
            }
            // Discount and VIP labels follow the same rule as bonus: shown only for positive
            // values, hidden otherwise.
            if (commoditie.diskon > 0) {
                holder?.discount?.text = holder?.discount?.context?.getString(StringIds.recharge_discount, commoditie.diskon.toString())
                holder?.discount?.visibility = View.VISIBLE
            } else {
                holder?.discount?.visibility = View.GONE
            }
            if (commoditie.vipDays > 0) {
                holder?.vip?.text = holder?.vip?.context?.getString(StringIds.recharge_vip_day, commoditie.vipDays.toString())
                holder?.vip?.visibility = View.VISIBLE
            } else {
                holder?.vip?.visibility = View.GONE
            }
        }

    }

    /**
     * Only ExpandablePayment groups are bound. A missing icon path is passed to the loader as an
     * empty string.
     */
    override fun onBindGroupViewHolder(holder: DiamondGroupViewHolder?, groupPosition: Int, group: ExpandableGroup<*>?) {
        (group as? ExpandablePayment)?.let {
            holder?.paymentIcon?.let { icon ->
                ImageLoader.loadUrlImage(holder.itemView.context, icon, it.payment.payIconPath ?: "")
            }
            holder?.paymentName?.text = it.payment.paymentName
        }
    }

    /**
     * viewType is unused because the library calls each factory only for its own row kind.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int) = DiamondChildViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_diamonds_child, parent, false))

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int) = DiamondGroupViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_diamonds_group, parent, false))

}
