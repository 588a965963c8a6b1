/*
 * Checks server states for locally stored pending orders, reports the ones that are paid and drops
 * finished or stale ones from the store. The map passed in links each order id back to its stored
 * bean.
 */
package app.recharge

import androidx.collection.ArrayMap
import app.callback.LoginAwareCallback
import app.dialog.DateUtils
import app.dialog.launchOnMain
import app.common.net.BaseResponse
import app.payment.pricing.AdTracker
import app.payment.pricing.PendingOrderStore
import com.galretra.live.moduleRecharge.bean.OrderState
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import retrofit2.Call

/**
 * The order map must hold every order whose id was sent in the request, or its state is ignored.
 */
class PendingOrderCallback(private val orderMap: ArrayMap<Long, PendingOrderBean>): LoginAwareCallback<List<OrderState>>() {

    override fun onFailure(call: Call<BaseResponse<List<OrderState>>>, t: Throwable) {
        super.onFailure(call, t)
    }

    override fun onSuccess(t: List<OrderState>) {
        // The states are processed in a coroutine started by launchOnMain, so store updates happen
        // there and not on the thread that delivered the response.
        launchOnMain {
            val nowTime = DateUtils.now()
            orderStateList@ for (orderState in t) {
                // States for ids that are not in the map are skipped, and an order with no
                // returned state stays in the store.
                orderMap[orderState.oid]?.let {
                    // Paid orders are reported and dropped; other orders are dropped once older than 12 hours
                    when(orderState.status) {
                        1 -> {
                            AdTracker.trackPurchase(it)
                            PendingOrderStore.remove(it)
                        }
                        else -> {
                            // The limit is 12 * 60 * 1000 * 60 = 43,200,000, which is 12 hours
                            // when both times are in milliseconds, so unpaid orders younger than
                            // that are kept for the next check.
                            if (nowTime - it.creationTime > 12 * 60 * 1000 * 60) {
                                PendingOrderStore.remove(it)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onFinish() {
    }

}
