/*
 * Reports a completed purchase to Facebook, AppsFlyer and Adjust, each time multiplying the
 * revenue by a per-currency rate. The rate tables and the Adjust config are parsed from KvStore
 * JSON on first use and kept for the life of the process. trackPurchase turns the order's
 * minor-unit amount into a decimal once. It then passes that value to the three network methods in
 * that order, and each method skips itself when its own stored key or config is absent.
 */
package app.payment.pricing

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.AdJustConfig
import com.galretra.live.base.data.model.Scale
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import app.common.JsonUtils
import app.common.KvStore
import androidx.collection.ArrayMap
import com.facebook.appevents.AppEventsLogger
import com.orhanobut.logger.Logger
import java.math.BigDecimal
import java.util.Currency

object AdTracker {
    /**
     * Parsed only once, after backslashes are stripped from the stored JSON, so a later change to
     * the stored value is not seen until the process restarts.
     */
    private val scaleLazy by lazy {
        // 去掉配置中的转义反斜杠
        val json = KvStore.getString("sp_UPDETE_SCALE_key").replace("\\", "")
        Logger.i("TrackEventUtil     json=$json")
        JsonUtils.fromJson(json, Scale::class.java)
    }

    private val adjustConfigLazy by lazy {
        JsonUtils.fromJson(
            KvStore.getString("sp_adjust_key"),
            AdJustConfig::class.java
        )
    }
    /**
     * Maps each currency code to its AppsFlyer rate, plus an "afDefault" entry that holds the
     * config's default or 1.0; with no parsed scale the map holds only that default. trackAdjust
     * reads this table too.
     */
    private val afRatesLazy by lazy {
        ArrayMap<String, Float?>().apply {
            scale?.afList?.forEach { this.put(it.currency, it.value) }
            this.put("afDefault", scale?.afdefault ?: 1.000f)
        }
    }
    private val fbRatesLazy by lazy {
        ArrayMap<String, Float>().apply {
            scale?.fbList?.forEach { this.put(it.currency, it.value) }
            this.put("fbDefault", scale?.fbdefault ?: 1.000f)
        }
    }
    /**
     * These private getters forward to the lazy delegates, so the first read of each one triggers
     * its load.
     */
    private val AdTracker.scale
        inline get() = this.scaleLazy
    private val AdTracker.adjustConfig
        inline get() = this.adjustConfigLazy
    private val AdTracker.afRates
        inline get() = this.afRatesLazy
    private val AdTracker.fbRates
        inline get() = this.fbRatesLazy

    fun trackAdjust(order: PendingOrderBean, amount: Double) {
        // With no parsed Adjust config nothing is sent; with a config but no event token the
        // amount is converted but no event is tracked.
        val adjustConfig = adjustConfig ?: return
        // 1. 转换金额逻辑
        val rate1 = afRates[order.currency ?: ""] ?: afRates["afDefault"] ?: 1.00f
        val bigTransfer = BigDecimal(amount).multiply(BigDecimal(rate1.toString()))
            .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

        adjustConfig.eventToken?.let { eventToken ->
            Logger.i("TrackEventUtil   ${order.currency}    系数为=$rate1    得到的结果为=${bigTransfer}      ${fbRates.size}")
            // 3. 发送 Adjust
            val adjEvent = AdjustEvent(eventToken)
            adjEvent.setRevenue(bigTransfer, order.currency)
            adjEvent.setOrderId(order.oid.toString())
            Adjust.trackEvent(adjEvent)
        }
    }

    fun trackAppsFlyer(order: PendingOrderBean, amount: Double) {
        val appsFlyerKey = KvStore.getString("sp_appsflyer_key")
        // An empty stored AppsFlyer key turns this network off.
        if (appsFlyerKey.isEmpty()) return
        // 1. 转换金额逻辑
        val rate1 = afRates[order.currency ?: ""] ?: afRates["afDefault"] ?: 1.00f
        val bigTransfer = BigDecimal(amount).multiply(BigDecimal(rate1.toString()))
            .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

        Logger.i("TrackEventUtil   ${order.currency}    系数为=$rate1    得到的结果为=${bigTransfer}      ${afRates.size}")
        // Revenue is the converted amount, and a missing product id or currency is sent as an
        // empty string.
        val eventValue: MutableMap<String, Any> = HashMap()
        eventValue[AFInAppEventParameterName.REVENUE] = bigTransfer
        eventValue[AFInAppEventParameterName.CONTENT_TYPE] = order.type
        eventValue[AFInAppEventParameterName.CONTENT_ID] = order.productId ?: ""
        eventValue[AFInAppEventParameterName.CURRENCY] = order.currency ?: ""
        // 3. 第三步：发送事件
        // eventName 参数可以使用 AppsFlyer 预定义的事件名，如 AFInAppEventType.PURCHASE
        AppsFlyerLib.getInstance().logEvent(
            BaseApp.getApplication(),
            AFInAppEventType.PURCHASE,
            eventValue
        )
    }

    fun trackFacebook(order: PendingOrderBean, amount: Double) {
        // Facebook uses its own rate table, which falls back to fbDefault and then to 1.0.
        if (KvStore.getString("sp_facebook_key").isEmpty()) return
        // 1. 转换金额逻辑
        val rate1 = fbRates[order.currency ?: ""] ?: fbRates["fbDefault"] ?: 1.00f
        val bigTransfer = BigDecimal(amount).multiply(BigDecimal(rate1.toString()))
            .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        Logger.i("TrackEventUtil   ${order.currency}    系数为=$rate1    得到的结果为=${bigTransfer}      ${fbRates.size}")

        // Currency.getInstance needs a valid ISO 4217 code and throws IllegalArgumentException for
        // an unknown one.
        val currency = Currency.getInstance(order.currency)
        val facebookLoggerImpl = AppEventsLogger.newLogger(BaseApp.getApplication())

        // 2. 第二步：构建事件参数
        val params = Bundle().apply {
            putString("fb_content_id", order.productId)
            putString("fb_content_type", order.channelType)
            putInt("fb_num_items", 1) // 购买数量
            // 标记支付信息可用
            putInt("fb_payment_info_available", 1)
        }
        // 3. 第三步：发送事件
        facebookLoggerImpl.logPurchase(
            BigDecimal.valueOf(bigTransfer),
            currency,
            params
        )
    }

    /**
     * 打点
     * @param order 对应的订单
     */
    fun trackPurchase(order: PendingOrderBean) {
        // Minor units are converted once for all networks, e.g. USD 1999 gives "19.99" and then
        // 19.99, and IDR 15050 gives 151. The calls run in sequence, so an exception in one skips
        // the calls after it.
        val amount = CurrencyFormatter.formatAmount(order.currency ?: "", order.amount1)
            .toDouble()
        trackFacebook(order, amount)
        trackAppsFlyer(order, amount)
        trackAdjust(order, amount)
    }
}
