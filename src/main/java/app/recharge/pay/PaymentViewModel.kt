/*
 * Drives the recharge screen: it loads payment methods from a cached JSON entry or else from the
 * network, applies the first country's payment models, and publishes the selected model, created
 * orders and commodity clicks through LiveData. For payType 0 models, commodity prices are
 * refreshed through GoogleBillingManager on the IO dispatcher, and the model is posted again so
 * observers see the new prices. A commodity click either emits a selection event or, when
 * multi-payment is disabled, creates an order directly. Each successful order creation saves a
 * PendingOrderBean through PendingOrderStore. createOrderForPayment, handleOrderResponse and
 * openPayUrl need payModelLiveData to already hold a value.
 */
package app.recharge.pay

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseApp
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.OrderIdEntity
import com.galretra.live.moduleRecharge.bean.PayMentModel
import com.galretra.live.moduleRecharge.bean.PayMethod
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import app.diamonds.BR
import app.livedata.EventLiveData
import app.binding.ObservableState
import app.common.JsonUtils
import app.common.KvStore
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.log.Logger
import app.payment.pricing.GoogleBillingManager
import app.payment.pricing.PendingOrderStore
import app.recharge.RechargeRepository
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import app.util.ListUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 充值购买业务 ViewModel。
 *
 * 持有：
 * - [PaymentState]：页面可观察状态（钻石余额等）；
 * - [PaymentLiveData]：支付方式 / 订单 / 商品选中事件的 LiveData；
 * - [CommodityClickHandler]：商品点击入口。
 */
open class PaymentViewModel : BaseViewModel() {

    /**
     * The three helpers are created lazily on first access through the getters below; as inner
     * classes they read and write this view model's fields.
     */
    private val stateDelegate = lazy { PaymentState() }
    private val liveDataDelegate = lazy { PaymentLiveData() }
    private val clickHandlerDelegate = lazy { CommodityClickHandler() }

    val state: PaymentState get() = stateDelegate.value
    val liveData: PaymentLiveData get() = liveDataDelegate.value
    val clickHandler: CommodityClickHandler get() = clickHandlerDelegate.value

    /**
     * Set only by applyPayMethod when the country list is non-empty; once set, getPayment returns
     * at once, so payment methods are applied at most once per view model.
     */
    var payMethod: PayMethod? = null
    var countryCode: Int = 0
    var couponCode: String = ""
    /**
     * Only applyPayMethod changes this flag, and only to false.
     */
    var multiPaymentEnabled: Boolean = true // 当前国家只有一种支付方式且 payType 为 0 时为 false，此时点击商品直接下单

    var commodity: Commoditie? = null
    /**
     * Product id used by createOrder and makePurchase; startBuy or createOrderForPayment sets it
     * before an order is created.
     */
    var purchaseId = ""

    fun updateDiamondBalance(activity: FragmentActivity) {
        // A missing user or balances object gives the string "null", because toString is called on
        // a nullable value.
        state.balance = UserInfoStore.getCurrentUser()?.balances?.remainDiamonds.toString()
    }

    fun createOrder() {
        // The flag is true while the request runs; it becomes false on error or on success.
        booleanEvent.value = true
        RechargeRepository.createOrder(purchaseId, 0, referee = couponCode, callback = object : LoginAwareCallback<OrderIdEntity>() {

            override fun onError() {
                booleanEvent.postValue(false)
            }

            /**
             * 创建订单成功。
             */
            override fun onSuccess(entity: OrderIdEntity) {
                Logger.log("createOrder  " + entity.uid)
                // Loading ends with the order, before the billing flow (which may stop at once).
                booleanEvent.value = false
                // setValue delivers the order to active observers before the pending record below
                // is saved.
                liveData.orderLiveData.value = entity
                val orderId = entity.uid
                val createTime = DateUtils.now()
                val productId = purchaseId
                // A missing commodity saves price 0 and an empty currency; channelType is always
                // "0" on this path.
                val clientPrice = commodity?.price ?: 0
                val currency = commodity?.currency ?: ""
                val channelType = 0.toString()
                val purchaseType = 1
                val pdOrderBean = PendingOrderBean(
                    0, orderId, createTime, purchaseType, productId, clientPrice, currency, channelType
                )
                // The record links the server order id to the product, price and creation time.
                PendingOrderStore.save(pdOrderBean)
            }
        })
        // Reported as soon as the request is sent, not after it succeeds.
        AnalyticsReporter.reportClick("Google_play2", "Google_play", purchaseId)
    }

    fun createOrderForPayment(purchaseId: String) {
        booleanEvent.value = true
        this@PaymentViewModel.purchaseId = purchaseId
        // Throws if no payment model is selected yet; applyPayMethod selects index 0 of the first
        // country's payments.
        val payCode = liveData.payModelLiveData.value!!
        RechargeRepository.createOrder(this@PaymentViewModel.purchaseId, payCode.payType, payCode.channelType, countryCode.toString(), couponCode, object : LoginAwareCallback<OrderIdEntity>() {
            override fun onError() {
                booleanEvent.postValue(false)
            }

            override fun onSuccess(entity: OrderIdEntity) {
                Logger.log("createOrder  " + entity.uid)
                // Routes by the selected model's payType: 0 posts the order to observers, any
                // other type opens the payment URL.
                handleOrderResponse(entity)

                val orderId = entity.uid
                val createTime = DateUtils.now()
                val productId = this@PaymentViewModel.purchaseId
                val clientPrice = commodity?.price ?: 0
                val currency = commodity?.currency ?: ""
                // Unlike createOrder, channelType stores the model's payType, so a model with
                // payType 2 saves "2".
                val channelType = payCode.payType.toString()
                val purchaseType = 1
                val pdOrderBean = PendingOrderBean(
                    0,
                    orderId,
                    createTime,
                    purchaseType,
                    productId,
                    clientPrice,
                    currency,
                    channelType
                )
                PendingOrderStore.save(pdOrderBean)
            }
        })
    }

    open fun applyPayMethod(p: PayMethod, loadPriceFromCache: Boolean) {
        // A null or empty country list leaves payMethod null, so a later getPayment call loads
        // again.
        if (ListUtils.isNotEmpty(p.countrys)) {
            payMethod = p
            // Only the first country drives selection and country code; the other countries only
            // get their prices preloaded below.
            p.countrys?.get(0)?.let { countrys ->
                countryCode = countrys.country
                val paymentSize = countrys.payments?.size ?: 0
                countrys.payments?.forEachIndexed { index, payMentModel ->
                    if (paymentSize <= 1 && payMentModel.payType == 0) {
                        multiPaymentEnabled = false
                    }
                    // The first payment is selected synchronously, before any price refresh
                    // finishes.
                    if (index == 0) {
                        Logger.log("aaaaaaaaaaaaaaaaaaaaaaa" + payMentModel.commodities)
                        liveData.payModelLiveData.setValue(payMentModel)
                    }
                    if (payMentModel.payType == 0) {
                        // Each payType 0 model gets its own IO coroutine in viewModelScope, which
                        // is cancelled when the view model is cleared.
                        viewModelScope.launch(Dispatchers.IO) {
                            // 注入价格
                            payMentModel.commodities?.let {
                                GoogleBillingManager.instance.updateCommodityPrices(it)
                            }
                            // This runs on the IO dispatcher, so postValue is required here.
                            // Observers get this payType 0 model again after its commodity prices
                            // have been updated, if it is still the selected model.
                            if (liveData.payModelLiveData.value === payMentModel) {
                                liveData.payModelLiveData.postValue(payMentModel)
                            }
                        }
                    }
                }
            }

            // 并发预加载 countrys[1..] 的商品价格（不阻塞主线程）
            viewModelScope.launch(Dispatchers.IO) {
                // With one country the range 1..<1 is empty and nothing runs; a null list defaults
                // to size 1 and also runs nothing.
                val countrysSize = p.countrys?.size ?: 1
                for (i in 1..<countrysSize) {
                    // Countries without payments are skipped.
                    val payments = p.countrys?.get(i)?.payments ?: continue
                    for (payment in payments) {
                        if (payment.payType == 0) {
                            payment.commodities?.let {
                                GoogleBillingManager.instance.updateCommodityPrices(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cache is checked before the network, so a cached list avoids the request.
     */
    fun getPayment(loadPriceFromCache: Boolean = true) {
        if (payMethod != null) {
            return
        }

        // 1. 优先从缓存加载
        JsonUtils.fromJson(KvStore.getString("sp_diamonds_commoditie"), PayMethod::class.java)?.let { p ->
            applyPayMethod(p, loadPriceFromCache)
            // Returning here skips both the network request and the loading flag.
            return
        }

        // 2. 从网络加载
        booleanEvent.value = true
        // The stored currency code is passed as the request parameter.
        RechargeRepository.getPayMethods(KvStore.getString("SP_USER_CURRENCY_CODE"), object : LoginAwareCallback<PayMethod>() {
            override fun onError() {
                booleanEvent.postValue(false)
            }

            override fun onSuccess(p: PayMethod) {
                // The loading flag is cleared before applying, so it resets even when applying
                // selects nothing.
                booleanEvent.postValue(false)
                applyPayMethod(p, loadPriceFromCache)
            }
        })
    }

    fun handleOrderResponse(entity: OrderIdEntity) {
        // For payType 0 the order is posted and the loading flag is left as it is; other types
        // clear the flag and open payInfo's URL if one exists.
        if (liveData.payModelLiveData.value!!.payType == 0) {
            liveData.orderLiveData.postValue(entity)
            return
        }
        booleanEvent.value = (false)
        entity.payInfo?.url?.let { openPayUrl(it) }
    }

    fun emitCommodity(p: Commoditie) {
        liveData.commodityEvents.value = p
    }

    fun openPayUrl(url: String) {
        // outside == 1 opens the URL in an external app from the current activity; any other value
        // opens the in-app route /web/web_pay with the URL as web_url.
        if ((liveData.payModelLiveData.value!!.outside == 1)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If there is no current activity, nothing is opened.
            ActivityStack.getInstance().currentActivity()?.startActivity(intent)
            return
        }

        ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation()
    }


    fun makePurchase(activity: FragmentActivity, userId: String) {
        Logger.log("makePurchase   purchaseId= $purchaseId")
        // Uses the purchaseId stored by the last order; a missing user id is sent as "0".
        GoogleBillingManager.instance.purchaseItem(activity, purchaseId, userId, UserInfoStore.getCurrentUser()?.uid?.toString() ?: 0.toString())
    }

    /**
     * 可观察状态。
     */
    inner class PaymentState : ObservableState() {
        var balance: String = ""
            set(value) {
                field = value
                // Notifying the balance binding makes bound views redraw the new text.
                notifyChange(BR.balance)
            }

        fun refreshView(skuId: String?) {
            // Only the selectedSku binding is notified, so bound views re-read their selection.
            notifyChange(BR.selectedSku)
        }
    }

    /**
     * LiveData 集合。
     */
    inner class PaymentLiveData {
        /**
         * payModelLiveData holds the selected payment model, and orderLiveData holds the latest
         * created order.
         */
        val payModelLiveData: MutableLiveData<PayMentModel> by lazy { MutableLiveData() }
        val orderLiveData: MutableLiveData<OrderIdEntity> by lazy { MutableLiveData() }
        /**
         * Carries commodity clicks when multi-payment is enabled.
         */
        val commodityEvents: EventLiveData<Commoditie> by lazy { EventLiveData() }
    }

    /**
     * 商品点击入口。
     */
    inner class CommodityClickHandler {
        /**
         * The refresh and the analytics report run on every click; a commodity without uid stops
         * there and is neither stored nor bought.
         */
        val onCommodityClick: (Commoditie) -> Unit = { value ->
            state.refreshView(value.uid)
            AnalyticsReporter.reportQuickDiamonds(BaseApp.getContext(), value.uid)
            value.uid?.let { itemId ->
                commodity = value
                // When enabled, observers receive the commodity; when disabled, the order is
                // created at once.
                if (multiPaymentEnabled) {
                    emitCommodity(value)
                } else {
                    startBuy(itemId)
                }
            }
        }

        fun startBuy(productId: String) {
            Logger.log("toBuy     createOrder")
            // Stored so that createOrder and a later makePurchase use this product.
            this@PaymentViewModel.purchaseId = productId
            createOrder()
            return
        }
    }
}
