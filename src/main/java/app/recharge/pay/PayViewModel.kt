/*
 * Runs a recharge purchase from choice to order. PaymentSelection holds the chosen country,
 * payment model and commodity, and writes payType and purchaseId as it changes. PayCallbacks turns
 * a chosen model into an order request. createOrder sends the current state to RechargeRepository.
 * On success, a nonzero payType opens the returned pay URL, while zero emits the order on
 * orderEvent; either way a pending-order record is saved. makePurchase passes purchaseId with an
 * order id to GoogleBillingManager, so purchaseId must still name the ordered commodity when it
 * runs.
 */
package app.recharge.pay

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.Countrys
import com.galretra.live.moduleRecharge.bean.OrderIdEntity
import com.galretra.live.moduleRecharge.bean.PayMentModel
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import app.callback.LoginAwareCallback
import app.recharge.RechargeRepository
import app.payment.pricing.GoogleBillingManager
import app.payment.pricing.PendingOrderStore
import app.data.store.UserInfoStore
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.diamonds.BR
import app.binding.ObservableState
import app.log.Logger
import app.livedata.EventLiveData

class PayViewModel : BaseViewModel() {
    /**
     * Set only by the paymentModel setter. Zero sends a created order to orderEvent, and any other
     * value opens the order's pay URL.
     */
    private var payType = 0
    private var remark = ""// 备注
    /**
     * Written by selectCommodity and toBuy. It stays empty until a commodity is chosen.
     */
    private var purchaseId: String = ""

    val callbacks by lazy { PayCallbacks() }

    val selection by lazy { PaymentSelection() }

    val events by lazy { PayEvents() }



    /**
     * 创建订单
     */
    fun createOrder() {
        // Raised here and cleared in both callbacks.
        booleanEvent.value = true
        // A null country reaches the request as the string "null", and a missing payment model
        // sends channelType 0.
        RechargeRepository.createOrder(
            purchaseId,
            payType,
            selection.paymentModel?.channelType ?: 0,
            selection.country?.country.toString(),
            remark,

            object : LoginAwareCallback<OrderIdEntity>() {
                override fun onSuccess(entity: OrderIdEntity) {// 创建成功
                    Logger.log("createOrder  ${entity.uid}")
                    // Loading ends with the order, before its pay page or billing flow opens.
                    booleanEvent.value = false
                    dispatchOrder(entity)
                    // Read when the response arrives, so the selection at that moment supplies
                    // price and currency. With no commodity it stores amount 0 and an empty
                    // currency.
                    PendingOrderStore.save(
                        PendingOrderBean(
                            oid = entity.uid,
                            creationTime = DateUtils.now(),
                            type = 1,
                            productId = purchaseId,
                            amount1 = selection.commodity?.price ?: 0,
                            currency = selection.commodity?.currency ?: "",
                            channelType = payType.toString()
                        )
                    )
                }

                override fun onFailure() {
                    booleanEvent.postValue(false)
                }
            })

        // Sent as soon as the request is queued, whatever its outcome.
        AnalyticsReporter.reportClick(
            "${selection.country?.countryName}2",
            "${selection.paymentModel?.paymentName},${selection.paymentModel?.payType},${selection.paymentModel?.channelType}",
            purchaseId
        )

    }
    fun dispatchOrder(entity: OrderIdEntity) {
        // For example, payType 2 with a URL opens it, but a null payInfo or url does nothing and
        // emits no event.
        if (payType != 0) {// 跳转支付链接
            entity.payInfo?.url?.let { openPayUrl(it) }
            return
        }
        events.orderEvent.value = entity
    }

    fun openPayUrl(url: String) {
        // A value of 1 opens the URL in an outside app through the current activity, so nothing
        // opens if there is none. Any other value routes to the in-app web page with web_url.
        if (selection.paymentModel?.outside == 1) {
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            ActivityStack.getInstance().currentActivity()?.startActivity(webIntent)
        } else {
            ARouter.getInstance().build("/web/web_pay").withString("web_url", url).navigation()
        }
    }

    class PayEvents {
        val orderEvent by lazy { EventLiveData<OrderIdEntity>() }
        val payTypeEvent by lazy { EventLiveData<Int>() }
        val channelEvent by lazy { EventLiveData<Int>() }
    }

    /**
     * Inner so its setters can write the outer payType and purchaseId.
     */
    inner class PaymentSelection :ObservableState(){
        // 是否准备好，获取所有参数完毕
        var ready : Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.ready)
            }

        // 当前选中的国家
        var country: Countrys? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.country)
            }


        //  点击的金额
        var commodity : Commoditie ?= null
            private set

        /**
         * A null commodity resets purchaseId to "".
         */
        fun selectCommodity(value: Commoditie?){
            commodity = value
            purchaseId = value?.uid ?: ""
            notifyPropertyChanged(BR.commodity)
        }

        // 当前选中的支付方式
        var paymentModel : PayMentModel? = null
            set(value) {
                field = value
                payType = value?.payType ?: 0
                // Choosing a payment model resets payType and selects the model's first commodity,
                // which also replaces purchaseId. A null or empty list clears both.
                selectCommodity(value?.commodities?.firstOrNull())// 默认第一个是选中的
                notifyPropertyChanged(BR.paymentModel)
            }

        fun refreshOptions(b: Boolean) {
            notifyPropertyChanged(BR.options)
        }

    }


    inner class PayCallbacks {
        val onFirstStep:() -> Unit = {
            events.payTypeEvent.value = 1
        }
        private val onSencondStep :()-> Unit = {
            events.channelEvent.value = 1
        }
        /**
         * Choosing a model confirms at once. For example, payType 3 creates the order directly,
         * while 0 goes through toBuy.
         */
        val onModelSelected :(PayMentModel)-> Unit ={
            Logger.log("$it")
            selection.paymentModel = it
            onConfirm()
        }
        val onConfirm : () ->Unit = {
            if (payType != 0){
                createOrder()
            }else{
                // Both branches end in createOrder. toBuy only reassigns purchaseId, here with its
                // own current value.
                toBuy(purchaseId)
            }
        }
    }

    /**
     * Sent with the next createOrder call.
     */
    fun setRemark(value: String) {
        remark = value
    }

    /**
     * 去购买物品
     */
    fun toBuy(uid: String) {
        Logger.log("toBuy     createOrder")
        purchaseId = uid
        createOrder()
    }

    fun makePurchase(fragmentActivity: FragmentActivity, orderId: String) {
        Logger.log("makePurchase   purchaseId= $purchaseId")
        // A missing user sends the string "null" as the account id.
        GoogleBillingManager.instance.purchaseItem(fragmentActivity,purchaseId,orderId, UserInfoStore.getCurrentUser()?.uid.toString())
    }
}
