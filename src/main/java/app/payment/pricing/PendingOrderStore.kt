/*
 * Keeps pending orders in an ObjectBox store named pay_box, so they survive restarts until
 * removed. init must run before any other call, because reading the lateinit boxStore before that
 * throws.
 */
package app.payment.pricing

import android.content.Context
import com.galretra.live.moduleRecharge.bean.MyObjectBox
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import io.objectbox.BoxStore

object PendingOrderStore {
    lateinit var boxStore: BoxStore

    fun init(context: Context) {
        val builder = MyObjectBox.builder()
        builder.name("pay_box")
        builder.androidContext(context)
        boxStore = builder.build()
    }

    fun save(order: PendingOrderBean) {
        // put adds a new order or overwrites the stored one that has the same id.
        boxStore.boxFor(PendingOrderBean::class.java).put(order)
    }

    // 获取所有待处理的脏订单
    fun getPendingOrders(): List<PendingOrderBean> {
        return boxStore.boxFor(PendingOrderBean::class.java).all
    }

    // 清除本地订单
    fun remove(order: PendingOrderBean) {
        boxStore.boxFor(PendingOrderBean::class.java).remove(order)
    }
}
