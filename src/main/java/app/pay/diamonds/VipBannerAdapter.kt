/*
 * Fills a list view with VIP banners. Each position gets a fresh mine_item_vip_banner view showing
 * its VipBanner's icon, title and content. convertView is never reused.
 */
package app.pay.diamonds

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.diamonds.LayoutIds
import app.diamonds.ViewIds
import app.recharge.adapter.VipBanner
import app.ui.adapter.ListAdapterBase

class VipBannerAdapter: ListAdapterBase<VipBanner>(
) {
    override fun getView(
        position: Int, convertView: View?, parent: ViewGroup
    ): View {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.mine_item_vip_banner, parent, false)
        // A null item returns the inflated view with the layout's default contents.
        getItem(position)?.run {
            itemView.findViewById<ImageView>(ViewIds.iv_icon).setImageResource(this.icon)
            itemView.findViewById<TextView>(ViewIds.tv_title).setText(this.title)
            itemView.findViewById<TextView>(ViewIds.tv_content).setText(this.content)

        }
        return itemView
    }
}
