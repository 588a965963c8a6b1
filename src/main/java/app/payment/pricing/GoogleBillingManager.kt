/*
 * Wraps one shared Google Play BillingClient: it connects with growing retry delays, fetches
 * in-app product details to fill prices or start a purchase, and handles purchases returned by the
 * store. The client, callback listener, retry counter and known SKU sets live in the companion
 * object, so every instance shares them. Purchases arrive through purchasesListener after a
 * purchase flow, or through queryPurchasesByType after connecting; both pass each one to
 * notifyListener and acknowledge purchased in-app items. An id is classified as "inapp" only after
 * it has passed through queryInappSkuDetails. startConnection has to succeed before purchaseItem
 * can launch a flow.
 */
package app.payment.pricing

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.AnalyticsReporter
import app.util.ListUtils
import app.util.toastActivityRes
import app.diamonds.StringIds
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.orhanobut.logger.Logger
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleBillingManager {


    /**
     * Goes through queryPurchasesByType, so it returns null when the client is not ready, the
     * query fails or nothing is found; subscriptions are passed to the listener but never
     * acknowledged.
     */
    fun querySubscriptions(): List<Purchase>? {
        return queryPurchasesByType("subs")
    }

    /**
     * Every call to this callback is null-safe, so events are dropped while the companion listener
     * is unset.
     */
    interface BillingCallback {
        //订单更新
        fun onPurchaseUpdated(purchase: Purchase, sku: String?)

        /**
         * Called for every purchase in a successful update, before the SKU is resolved and before
         * any acknowledgement starts.
         */
        fun onPurchaseConsumed(purchase: Purchase)

        //取消支付
        fun onUserCancelled()

        /**
         * Receives the raw billing response code, either from a purchase update or from a failed
         * detail query in startPurchaseFlow.
         */
        fun onError(code: Int)
    }

    companion object {
        /**
         * The default lazy initialiser is synchronized, and startConnection also uses this object
         * as its lock.
         */
        val instance by lazy {
            GoogleBillingManager()
        }


        var listener: BillingCallback? = null
        /**
         * Built once in startConnection and cleared by disconnect only when it was ready, so a
         * client that never connected is reused.
         */
        private var billingClient: BillingClient? = null
        /**
         * Counts failures since the last successful setup; it sets the retry delay and is reset to
         * 0 in onBillingSetupFinished.
         */
        private var reconnectAttempts = 0
        /**
         * Filled by queryInappSkuDetails; as a set it ignores duplicate ids, and resolveSkuType
         * reads it.
         */
        private val inappSkus = LinkedHashSet<String>()
        private val subsSkus = LinkedHashSet<String>()
    }

    /**
     * Purchases are acknowledged here only when purchaseState is 1 and the SKU resolves to "inapp".
     * Subscriptions are reported but never acknowledged here.
     */
    private val purchasesListener by lazy {
        // Code 0 with a list is success and 1 is user cancellation; code 0 with a null list falls
        // through to onError(0).
        PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == 0 && purchases != null) {
                for (purchase in purchases) {
                    listener?.onPurchaseConsumed(purchase)
                    AnalyticsReporter.eventName("1")
                    //inapp  subs
                    val sku = resolveSkuType(purchase.skus[0])
                    notifyListener(sku, purchase)
                    if (purchase.purchaseState == 1) {
                        if ("inapp" == sku) {
                            acknowledgePurchase(purchase)
                        }
                    } else if (purchase.purchaseState == 2) {
                        // Pending purchases (state 2) are only logged; they are neither reported
                        // as done nor acknowledged.
                        logMessage("付款中的订单 google orderId=" + purchase.orderId + "  \n  MyOrderId = " + purchase.accountIdentifiers?.obfuscatedAccountId)
                    }
                }
            } else if (billingResult.responseCode == 1) {
                listener?.onUserCancelled()
            } else {
                listener?.onError(billingResult.responseCode)
            }
        }
    }

    /**
     * Returns null when no client exists at the moment the IO block runs; the lookup itself is the
     * billing library's suspend extension.
     */
    private suspend fun querySkuDetails(skus: ArrayList<String>, type: String): SkuDetailsResult? {
        val params = SkuDetailsParams.newBuilder().apply {
            setSkusList(skus)
            setType(type)
        }
        return withContext(Dispatchers.IO) {
            val client = billingClient ?: return@withContext null
            client.querySkuDetails(params.build())
        }
    }


    /**
     * Only a ready client is ended and cleared; one still connecting stays in billingClient.
     */
    fun disconnect() {
        if (isClientReady()) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    /**
     * Analytics event "3" is sent for every purchase, "4" only for in-app; a null or other type
     * reaches no callback.
     */
    private fun notifyListener(sku: String?, purchase: Purchase) {
        AnalyticsReporter.eventName("3")
        if (sku == "inapp") {
            AnalyticsReporter.eventName("4")
            listener?.onPurchaseUpdated(purchase, sku)
        } else if (sku == "subs") {
            // A subscription reaches the listener only while isAcknowledged is false.
            if (!purchase.isAcknowledged) {
                listener?.onPurchaseUpdated(purchase, sku)
            }
        }
    }

    /**
     * Needs a non-null billingClient because of the !!; the consume result is only logged and no
     * callback fires.
     */
    fun consumePurchase(purchase: Purchase) {
        val consumeParams = ConsumeParams.newBuilder().apply {
            setPurchaseToken(purchase.purchaseToken)
        }.build()
        billingClient!!.consumeAsync(
            consumeParams
        ) { billingResult, _ ->
            val s = if (billingResult.responseCode == 0) {
                "消耗商品  成功 Google orderId="
            } else {
                "消耗商品  失败 Google orderId="
            }
            logMessage(s + purchase.orderId + "   myOrderId = " + purchase.accountIdentifiers?.obfuscatedAccountId + " ")
        }
    }


    /**
     * 修改订单状态
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Runs on GlobalScope, so the acknowledgement outlives any screen; the outcome is only
        // logged, and the !! needs a client when the IO block runs.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
        acknowledgePurchaseParams.setPurchaseToken(purchase.purchaseToken)
        GlobalScope.launch {
            val responseCode = withContext(Dispatchers.IO) {
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams.build())
            }.responseCode
            val s = if (responseCode == 0) {
                "确认订单  成功  Google orderId="
            } else {
                "确认订单  失败  Google orderId="
            }

            logMessage(s + purchase.orderId + "   myOrderId = " + purchase.accountIdentifiers?.obfuscatedAccountId)
        }
    }

    /**
     * The in-app set is checked first, so an id in both sets resolves to "inapp".
     */
    fun resolveSkuType(sku: String): String? {
        return if (inappSkus.contains(sku)) {
            "inapp"
        } else {
            if (subsSkus.contains(sku)) "subs" else null
        }
    }

    /**
     * Sets price and currency on commodities in place, and changes nothing if the lookup fails, is
     * empty, or its count differs from the input.
     */
    suspend fun updateCommodityPrices(commodities: List<Commoditie>) {
        val skuCommodities = ArrayMap<String, Commoditie>()
        val skuIds = ArrayList<String>()
        commodities.forEach {
            val skuId = it.uid
            // Commodities without a uid are skipped, which forces the count check below to fail: 3
            // commodities with one null uid send 2 ids, get at most 2 details, and 2 != 3 returns.
            if (skuId != null) {
                skuIds.add(skuId)
                skuCommodities[skuId] = it
            }
        }
        // Also adds these ids to inappSkus, so later purchases of them resolve to "inapp".
        val details = queryInappSkuDetails(skuIds)
        //请求失败
        if (details == null || !ListUtils.isNotEmpty(details.skuDetailsList)) return
        val skuDetailsList = details.skuDetailsList
        if (skuDetailsList == null || skuDetailsList.size != commodities.size) return
        Logger.e("google SKU = ${skuDetailsList[0]}     id=${skuIds[0]}")
        for (i in commodities.indices) {
            val skuDetail = skuDetailsList[i]
            // Details are matched to commodities by sku, not by position in the list.
            val commoditie = skuCommodities[skuDetail.sku]
            // Example: priceAmountMicros 1990000 gives price 199; integer division drops the rest,
            // so 1999999 also gives 199.
            commoditie?.run {
                // micro-units to hundredths
                price = skuDetail.priceAmountMicros / 10000
                currency = skuDetail.priceCurrencyCode
            }

        }
    }

    //修改订阅商品价格
    suspend fun updateSubCommodityPrices(commodities: List<SubCommoditie>) {
        // Works like updateCommodityPrices but is keyed by cid; the ids are looked up as "inapp"
        // and added to inappSkus.
        val skuCommodities = ArrayMap<String, SubCommoditie>()
        val skuIds = ArrayList<String>()
        commodities.forEach {
            val skuId = it.cid
            if (skuId != null) {
                skuIds.add(skuId)
                skuCommodities[skuId] = it
            }
        }
        val details = queryInappSkuDetails(skuIds)
        //请求失败
        if (details == null || !ListUtils.isNotEmpty(details.skuDetailsList)) return
        val skuDetailsList = details.skuDetailsList
        if (skuDetailsList == null || skuDetailsList.size != commodities.size) return
        Logger.e("google SKU = ${skuDetailsList[0]}     id=${skuIds[0]}")
        for (i in commodities.indices) {
            val skuDetail = skuDetailsList[i]
            val commoditie = skuCommodities[skuDetail.sku]
            commoditie?.run {
                // micro-units to hundredths
                price = skuDetail.priceAmountMicros / 10000
                currency = skuDetail.priceCurrencyCode
            }

        }
    }

    fun isClientReady(): Boolean {
        val client = billingClient
        return client != null && client.isReady
    }

    private fun logMessage(message: String) {
        Logger.e("GoogleBillingUtilsNew      $message")
    }

    /**
     * The first failure in a streak posts a connect error event; the retry event is posted with a
     * delay of attempts × 5 s (5000, 10000, 15000 ms, and so on) with no upper bound, and the
     * actual reconnect is left to whoever observes that event.
     */
    private fun scheduleReconnect() {
        if (reconnectAttempts == 0) LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_ERROR").post(1)
        reconnectAttempts++
        val time = 5
        LiveEventBus.get<Any>("GOOGLE_BILLING_RECONNECT").postDelay(
                1,
                reconnectAttempts * time * 1000L
        )
    }

    fun startConnection(context: Context) {
        // The lock keeps two concurrent callers from building two clients; an existing client is
        // reused.
        synchronized(instance) {
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(context).apply {
                    // The listener belongs to the instance calling startConnection, normally the
                    // shared instance.
                    setListener(purchasesListener)
                    enablePendingPurchases()
                }.build()
            }
            ensureConnected() //初始化
        }
    }

    /**
     * Returns true only when already connected; otherwise it starts an asynchronous connect and
     * returns false, so a caller's first query gets null even if the connection then succeeds.
     */
    private fun ensureConnected(): Boolean {
        if (billingClient == null) {
            logMessage("初始化失败:mBillingClient==null")
            scheduleReconnect()
            return false
        }
        if (billingClient!!.isReady) return true

        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    logMessage("连接成功:onBillingSetupFinished:code=" + billingResult.responseCode)
                    reconnectAttempts = 0
                    LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_SUCCESS").post(1)
                    // On each successful setup both purchase types are queried again so
                    // outstanding purchases reach the listener; runBlocking in
                    // queryPurchasesByType blocks the thread delivering this callback until they
                    // finish.
                    queryInappPurchases()
                    querySubscriptions()
                } else {
                    scheduleReconnect()
                    logMessage("初始化失败:onBillingSetupFinished:code=" + billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                logMessage("连接失败，重新连接")
                scheduleReconnect()
            }
        })
        return false
    }

    fun queryInappPurchases() {
        queryPurchasesByType("inapp")
    }

    /**
     * Blocks the calling thread with runBlocking; the requested type is passed straight to
     * notifyListener instead of being resolved from the SKU sets as purchasesListener does.
     */
    private fun queryPurchasesByType(skuType: String): List<Purchase>? {
        if (!ensureConnected()) return null
        val result = runBlocking { billingClient!!.queryPurchasesAsync(skuType) }
        if (result.billingResult.responseCode != 0) {
            return null
        }
        val purchaseList = result.purchasesList
        if (!ListUtils.isNotEmpty(purchaseList)) {
            logMessage("没有已经购买并未消耗的商品or 未确定的订阅")
            return null
        }

        for (purchase in purchaseList!!) {
            AnalyticsReporter.eventName("2")
            notifyListener(skuType, purchase)
            // Only purchases whose purchaseState is 1 are acknowledged. All others are just logged.
            if (purchase.purchaseState == 1) {
                if ("inapp" == skuType) {
                    acknowledgePurchase(purchase)
                }
            } else {
                logMessage("未支付的订单:googleOrderId = " + purchase.orderId + "      myOrderId=" + purchase.accountIdentifiers?.obfuscatedAccountId)
            }
        }
        return purchaseList
    }

    /**
     *   启动购买订单流程
     */
    fun purchaseItem(activity: FragmentActivity, skuId: String, orderId: String, identifier: String) {
        // Without a ready client the user is told billing failed to start and a retry is
        // scheduled; nothing else happens.
        if (!isClientReady()) {
            scheduleReconnect()
            activity.toastActivityRes(StringIds.recharge_google_billing_init_failure)
            return
        }
        // Runs in the activity's lifecycle scope, so the detail lookup and launch are cancelled if
        // the activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val skuIds = ArrayList<String>()
            skuIds.add(skuId)
            val details = queryInappSkuDetails(skuIds)
            startPurchaseFlow(activity, details, orderId, identifier)
        }

    }

    /**
     * Null details mean no client was available and lead to a retry and toast; a failed lookup
     * goes to onError, an empty list shows the not-found toast, and otherwise the first detail is
     * launched with orderId as profile id and uid as account id.
     */
    private fun startPurchaseFlow(
            activity: Activity,
            details: SkuDetailsResult?,
            orderId: String?,
            uid: String?
    ) {

        details?.run {
            if (this.billingResult.responseCode != 0) {
                listener?.onError(this.billingResult.responseCode)
                return
            }
            if (ListUtils.isNotEmpty(skuDetailsList)) {
                val params = BillingFlowParams.newBuilder().apply {
                    setObfuscatedProfileId(orderId!!)
                    setObfuscatedAccountId(uid!!)
                    setSkuDetails(this@run.skuDetailsList!![0])
                }.build()
                //启动支付流程
                val launchBillingFlow = billingClient!!.launchBillingFlow(
                    activity,
                    params
                )
                // Any code other than 7 ends here; the purchase outcome arrives later through
                // purchasesListener.
                val responseCode = launchBillingFlow.responseCode
                // 7: item already owned
                if (responseCode == 7) {
                    logMessage("购买失败，因为该物品已被拥有")
                    activity.toastActivityRes(StringIds.recharge_google_billing_pending)
                    return
                }
                return
            }
            //具体某个商品没有找到
            logMessage("商品id 不对  orderId=$orderId")
            activity.toastActivityRes(StringIds.recharge_google_billing_goods_not_find)
            return
        }
        scheduleReconnect()
        activity.toastActivityRes(StringIds.recharge_google_billing_init_failure)
    }


    suspend fun queryInappSkuDetails(skuIds: ArrayList<String>): SkuDetailsResult? {
        // Ids are registered before the query runs, so they stay in the set even when the lookup
        // fails.
        inappSkus.addAll(skuIds)
        return querySkuDetails(skuIds, "inapp")
    }


}
