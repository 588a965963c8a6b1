/*
 * Connects the app to Google Play billing while a recharge screen is open, verifies each in-app
 * purchase with the server, and caches pay-method lists priced in the store currency. show()
 * starts the billing connection, installs purchaseListener and subscribes to reconnect,
 * connect-success and connect-error bus events tied to the activity's lifecycle. The first success
 * runs queryCurrency, which reads one product's currency and then calls saveCommodities. An error
 * before any success calls saveCommodities once with an empty code. An "inapp" purchase update
 * goes to sendPurchase, and the purchase is consumed only after the server accepts it.
 */
package app.diamonds

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.android.billingclient.api.Purchase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.moduleRecharge.bean.PayMethod
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubPayMethod
import com.galretra.live.moduleRecharge.ui.DiamondsActivity
import com.galretra.live.moduleRecharge.ui.VipRechargeActivity

import app.call.ChatHelper
import app.callback.LoginAwareCallback
import app.common.JsonUtils
import app.common.KvStore
import app.common.net.BaseResponse
import app.dialog.AnalyticsReporter
import app.payment.pricing.GoogleBillingManager
import app.payment.pricing.PendingOrderStore
import app.recharge.RechargeRepository
import app.remote.AdRemoteRepository
import app.ui.base.ActivityStack
import app.util.ListUtils
import app.util.toastActivity

import app.log.Logger
import app.network.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call

class BillingController : ChatHelper {

    /**
     * Order ids already handled by the consumed callback; the list lives as long as this
     * controller, so a repeated callback for the same order opens the success screen only once.
     */
    private val consumedIds by lazy { ArrayList<String>() }

    /**
     * Cleared by the first connect-error event, so the empty-currency fallback in show() runs at
     * most once per controller.
     */
    private var reconnectAllowed = true

    val purchaseListener by lazy {
        object : GoogleBillingManager.BillingCallback {
            override fun onPurchaseUpdated(purchase: Purchase, type: String?) {
                AnalyticsReporter.reportGooglePlayTransform("5")
                // Only in-app products are verified; any other type, including null, is only
                // logged, and the purchase stays unconsumed.
                if ("inapp" == type) {
                    Logger.info("像服务器验证  购买商品  因为现在所有的商品都是 普通商品")
                    sendPurchase(purchase)
                } else Logger.info("像服务器验证  类型错误")
            }

            override fun onPurchaseConsumed(purchase: Purchase) {
                Logger.info("用户google 支付回调")
                if (!consumedIds.contains(purchase.orderId)) {
                    consumedIds.add(purchase.orderId)
                    ARouter.getInstance().build("/recharge/Recharge_success").navigation()
                }
            }

            override fun onUserCancelled() {
                Logger.info("用户取消google 支付")
            }

            override fun onError(code: Int) {
                Logger.debug("google error code= $code")
                // The toast goes to whichever activity is on top; with an empty stack the error is
                // only logged.
                ActivityStack.getInstance().currentActivity()?.let {
                    it.toastActivity("Google Billing Error Code : $code")
                }
            }
        }
    }


    override fun onInit() {
        val pendingOrders = PendingOrderStore.getPendingOrders()
        // An empty pending list skips the check request.
        if (pendingOrders.isNotEmpty()) {
            RechargeRepository.checkPendingOrders(pendingOrders)
        }
    }


    override fun release() = GoogleBillingManager.instance.disconnect()

    override fun isSupported(): Boolean {
        // Activities are matched by simple class name, so billing counts as supported only while
        // one of the two recharge screens is on the stack.
        val isCharging = (ActivityStack.getInstance().hasActivity(DiamondsActivity::class.java.simpleName)
                || ActivityStack.getInstance().hasActivity(VipRechargeActivity::class.java.simpleName))
        return isCharging
    }

    override fun buildUrl(name: String, level: String): String {
        val build = SubCommoditie()
        build.name = name
        build.level = level
        return JsonUtils.toJson(build)
    }

    override fun onDestroy() {
        GoogleBillingManager.instance.queryInappPurchases()
    }

    override fun getMessage(context: Context, days: String): String {
        return context.getString(R.string.recharge_vip_day, days)
    }

    /**
     * Set false by the first connect-success event, so queryCurrency runs once per controller and
     * later connect errors no longer trigger the fallback.
     */
    var successPending = true
    override fun show(activity: FragmentActivity) {
        GoogleBillingManager.instance.startConnection(activity)
        GoogleBillingManager.listener = purchaseListener
        // A reconnect event restarts the connection and sets the listener again; all three
        // observers stop with the activity's lifecycle.
        LiveEventBus.get<Any>("GOOGLE_BILLING_RECONNECT").observe(activity, Observer {
            GoogleBillingManager.instance.startConnection(activity)
            GoogleBillingManager.listener = purchaseListener
        })
        LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_SUCCESS").observe(activity, Observer {
            if (successPending) {
                successPending = false
                queryCurrency()
            }
        })
        LiveEventBus.get<Any>("GOOGLE_BILLING_CONNECT_ERROR").observe(activity, Observer {
            if (successPending && reconnectAllowed) {
                reconnectAllowed = false
                saveCommodities("")
            }
        })
    }

    // 查询商品 10012 的价格币种并保存
    fun queryCurrency() {
        GlobalScope.launch(Dispatchers.IO) {
            val queryInappSkuDetails = GoogleBillingManager.instance.queryInappSkuDetails(arrayListOf("10012"))
            var countryCode = ""
            // With no SKU details, countryCode stays empty, nothing is stored or posted, and
            // saveCommodities still runs with the empty code.
            if (ListUtils.isNotEmpty(queryInappSkuDetails?.skuDetailsList)) {
                val skuDetailsList = queryInappSkuDetails!!.skuDetailsList
                // Only one product id was queried, so the first entry carries the store currency.
                val skuDetails = skuDetailsList!![0]
                countryCode = skuDetails.priceCurrencyCode
                KvStore.putString("SP_USER_CURRENCY_CODE", countryCode)
                AdRemoteRepository().postPriceCurrency(countryCode)
            }
            saveCommodities(countryCode)
        }
    }

    /*
    * @param code google的货币代码
    * */
    fun saveCommodities(code: String) {
        RechargeRepository.getPayMethods(code, object : LoginAwareCallback<PayMethod>() {
            override fun onFinish() {

            }

            override fun onResult(result: PayMethod) {
                // Each list is stored as JSON under its own key, and each request writes on its
                // own, so one can succeed while the other fails.
                KvStore.putString("sp_diamonds_commoditie", JsonUtils.toJson(result))
            }
        })
        RechargeRepository.getSubPayMethods(code, object : LoginAwareCallback<SubPayMethod>() {
            override fun onFinish() {

            }

            override fun onResult(result: SubPayMethod) {
                KvStore.putString("sp_sub_commoditie", JsonUtils.toJson(result))
            }
        })
    }

    fun sendPurchase(purchase: Purchase) {
        AnalyticsReporter.reportGooglePlayTransform("6")
        val inAppPurchaseData = purchase.originalJson
        val signature = purchase.signature
        Logger.info("sendBuy  PurchaseData=$inAppPurchaseData   \n   signature=$signature")

        RechargeRepository.verifyInAppPurchase(inAppPurchaseData, signature, object : LoginAwareCallback<String>() {

            override fun onFailure(call: Call<BaseResponse<String>>, t: Throwable) {
                super.onFailure(call, t)
                AnalyticsReporter.reportGooglePlayTransform("9")
                // API errors report their own code; any other failure is reported as -100,
                // together with the purchase's first SKU.
                if (t is ApiException) {
                    AnalyticsReporter.reportRobotConversionUpError("${t.code}", "${t.message}", purchase.skus[0])
                } else {
                    AnalyticsReporter.reportRobotConversionUpError("-100", "${t.message}", purchase.skus[0])
                }
            }

            override fun onFinish() {
                AnalyticsReporter.reportGooglePlayTransform("10")
            }

            override fun onSuccess() {
                Logger.info("sendBuy 服务器同步成功 " + purchase.originalJson)
                // The purchase is consumed only after the server accepts it; a failed verification
                // leaves it unconsumed.
                GoogleBillingManager.instance.consumePurchase(purchase)
                AnalyticsReporter.reportGooglePlayTransform("7")
            }

            override fun onResult(result: String) {
                AnalyticsReporter.reportGooglePlayTransform("8")
            }

        })
    }


}
