/*
 * Sends recharge and payment requests through the RechargeApi service from NetworkClient and
 * enqueues each call with the caller's LoginAwareCallback, except the pending-order check, which
 * uses its own callback. If getService returns null, no request is made and the callback is never
 * invoked. The order, subscription and purchase-verification calls share the single params map,
 * and each one clears it before filling it.
 */
package app.recharge

import androidx.collection.ArrayMap
import app.callback.LoginAwareCallback
import app.network.NetworkClient
import com.galretra.live.moduleRecharge.bean.DiamondsDetailsBean
import com.galretra.live.moduleRecharge.bean.OrderIdEntity
import com.galretra.live.moduleRecharge.bean.PayMethod
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMethod

object RechargeRepository {
    /**
     * Shared by createOrder, createSubOrder and verifyInAppPurchase. It is cleared at the start of
     * each of these calls so keys from an earlier request are not sent again.
     */
    val params = ArrayMap<String, Any>()

    fun getPayMethods(type: String, callback: LoginAwareCallback<PayMethod>) {
        // The first request parameter keeps the service's default value
        val call = NetworkClient.instance.getService(RechargeApi::class.java)?.getPayMethod(0, type)
        call?.enqueue(callback)
    }

    fun getSubPayMethods(type: String, callback: LoginAwareCallback<SubPayMethod>) {
        // The first request parameter keeps the service's default value
        val call = NetworkClient.instance.getService(RechargeApi::class.java)?.getSubPayMethod(1, type)
        call?.enqueue(callback)
    }

    fun getDiamondsDetails(areaType: Int, callback: LoginAwareCallback<List<DiamondsDetailsBean>>) {
        val call = NetworkClient.instance.getService(RechargeApi::class.java)?.getDiamondsDetails(areaType, 10)
        call?.enqueue(callback)
    }

    /**
     * Unless the caller overrides them, channelType is 0, areaType is "-1" and referee is empty;
     * "need" is always sent as 1.
     */
    fun createOrder(uid: String, payType: Int, channelType: Int = 0, areaType: String = "-1", referee: String = "", callback: LoginAwareCallback<OrderIdEntity>) {
        params.clear()
        params.put("uid", uid)
        params.put("payType", payType)
        params.put("areaType", areaType)
        params.put("channelType", channelType)
        params.put("need", 1)
        params.put("referee", referee)
        val call = NetworkClient.instance.getService(RechargeApi::class.java)?.createOrder(params)
        call?.enqueue(callback)
    }

    /**
     * Fills the same keys as createOrder, but uses "cid" in place of "uid" and a String payType.
     */
    fun createSubOrder(cid: String, payType: String, channelType: Int = 0, areaType: String = "-1", referee: String = "", callback: LoginAwareCallback<SubOrderEntity>) {
        params.clear()
        params.put("cid", cid)
        params.put("payType", payType)
        params.put("areaType", areaType)
        params.put("channelType", channelType)
        params.put("need", 1)
        params.put("referee", referee)
        val call = NetworkClient.instance.getService(RechargeApi::class.java)?.createSubscriptionOrder(params)
        call?.enqueue(callback)
    }

    /**
     * Sends all pending order ids in one request, then hands the id-to-bean map to
     * PendingOrderCallback so each returned state can be matched to its bean.
     */
    fun checkPendingOrders(pendingOrders: List<PendingOrderBean>) {
        val orderMap = ArrayMap<Long, PendingOrderBean>(pendingOrders.size).apply {
            val order = StringBuilder()
            val size = pendingOrders.size
            var index = 0
            for (orderBean in pendingOrders) {
                put(orderBean.oid, orderBean)
                order.append(orderBean.oid)
                // A comma is added after every id except the last, so ids 5, 9 and 12 become
                // "5,9,12". If an id appears twice, it is sent twice but the map keeps only the
                // later bean.
                if (index < size - 1) {
                    order.append(",")
                }
                index ++
            }
            NetworkClient.instance.getService(RechargeApi::class.java)?.getOrders(order.toString())?.enqueue(PendingOrderCallback(this))
        }
    }

    /**
     * Sends the purchase data and its signature together in the cleared params map.
     */
    fun verifyInAppPurchase(inAppPurchaseData: String, signature: String, callback: LoginAwareCallback<String>) {
        params.clear()
        params.put("inAppPurchaseData", inAppPurchaseData)
        params.put("signature", signature)
        NetworkClient.instance.getService(RechargeApi::class.java)?.notifyGooglePay(params)?.enqueue(callback)
    }

}
