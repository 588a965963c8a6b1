/*
 * Child row of the expandable diamond list. Each findViewById runs lazily, once per holder, on
 * first access. applyStyle restyles the row depending on whether it is the last child of its
 * group, and DiamondRechargeAdapter fills the views and calls applyStyle on every bind.
 */
package app.recharge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recharge.ColorIds
import app.recharge.DrawableIds
import app.diamonds.ViewIds
import app.dialog.DensityUtils
import androidx.core.content.ContextCompat

class DiamondChildViewHolder(view: View) : com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder(view) {

    val icon by lazy {
        itemView.findViewById<ImageView>(ViewIds.iv_diamonds_icon)
    }

    val number by lazy {
        itemView.findViewById<TextView>(ViewIds.tv_diamond_number)
    }

    val bonus by lazy {
        itemView.findViewById<TextView>(ViewIds.tv_diamond_bonus)
    }

    val price by lazy {
        itemView.findViewById<TextView>(ViewIds.tv_diamond_price)
    }

    val layout by lazy {
        itemView.findViewById<ConstraintLayout>(ViewIds.cl_layout)
    }

    val line by lazy {
        itemView.findViewById<View>(ViewIds.view_line)
    }

    val discount by lazy {
        itemView.findViewById<TextView>(ViewIds.tv_discount)
    }

    val vip by lazy {
        itemView.findViewById<TextView>(ViewIds.gift_vip)
    }

    /**
     * 最后一项隐藏分割线并设置底部间距
     */
    fun applyStyle(isLast: Boolean) {
        // Holders are recycled, so both branches set line visibility, background and padding.
        // Otherwise a row last styled as the final child would keep that look at another position.
        if (isLast) {
            line.visibility = View.GONE
            layout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.diamond_child_item_bg)
            // Only the last child gets bottom padding, giving the group a gap before the next
            // header.
            layout.setPadding(0, 0, 0, DensityUtils.dpToPx(layout.context, 10f))
        } else {
            line.visibility = View.VISIBLE
            layout.background = ContextCompat.getDrawable(itemView.context, ColorIds.diamonds_item_bg_color)
            layout.setPadding(0, 0, 0, 0)
        }
    }

}
