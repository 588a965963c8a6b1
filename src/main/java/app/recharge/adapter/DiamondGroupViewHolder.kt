/*
 * Header row for one payment method. The expandable-list library calls expand and collapse, and
 * these mirror the group's open state as the selected state of the arrow icon and the row
 * container, so state-aware backgrounds can change.
 */
package app.recharge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.diamonds.ViewIds

class DiamondGroupViewHolder(view: View) : com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder(view) {

    val paymentIcon by lazy {
        itemView.findViewById<ImageView>(ViewIds.iv_payment_icon)
    }

    val paymentName by lazy {
        itemView.findViewById<TextView>(ViewIds.tv_payment_name)
    }

    val icon by lazy {
        itemView.findViewById<ImageView>(ViewIds.iv_diamonds_icon)
    }

    val layout by lazy {
        itemView.findViewById<ConstraintLayout>(ViewIds.cl_layout)
    }

    override fun collapse() {
        icon.isSelected = false
        layout.isSelected = false
    }

    override fun expand() {
        icon.isSelected = true
        layout.isSelected = true
    }

}
