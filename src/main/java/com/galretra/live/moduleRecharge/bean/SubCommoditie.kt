/*
 * Describes one purchasable item as plain mutable fields, plus a derived validity text.
 */
package com.galretra.live.moduleRecharge.bean

class SubCommoditie {
    var cid: String? = null // 商品ID
    var name: String? = null // 商品名称
    var price: Long = 0 // 价格
    var level: String? = null // vip等级
    var icon: String? = null // 商品图标路径
    var discount: String? = null // 折扣文案
    var value: String? = null // 专项货币
    var most: Boolean = false // 是否为最热
    var day: Int = 0 //商品有效期
    /**
     * The getter reads only day, so a value assigned to days never changes what is read back; day
     * 0 or -3 gives "1", and day 30 gives "30".
     */
    var days: String = ""
        get() = if (day <= 0) "1" else day.toString()
    var currency: String? = null //货币类型
    override fun toString(): String {
        return "SubCommoditie(cid=$cid, name=$name, price=$price, level=$level, icon=$icon, discount=$discount, value=$value, most=$most, day='$day')"
    }
}
