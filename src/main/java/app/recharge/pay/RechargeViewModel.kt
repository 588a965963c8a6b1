/*
 * Holds the recharge screen's selection, turns a chosen payment method into a server order and
 * routes that order to the right way of paying. Setting a payment in SelectionState also sets
 * payType, the first commodity and purchaseId, so all later steps read values that match the
 * selection. onPaymentSelected sets the payment and then starts createOrder. A successful order
 * opens a pay URL when payType is non-zero. When payType is zero, the order goes to orderResult
 * for an observer. booleanEvent is shared as the loading flag by createOrder, its callback and
 * makePurchase.
 */
package app.recharge.pay

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubCountrys
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMentModel
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.data.store.UserInfoStore
import app.diamonds.BR
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.payment.pricing.GoogleBillingManager
import app.payment.pricing.PendingOrderStore
import app.recharge.RechargeRepository
import app.ui.base.ActivityStack
import app.ui.base.BaseViewModel
import androidx.databinding.BaseObservable
import com.orhanobut.logger.Logger

class RechargeViewModel : BaseViewModel() {

    val callbacks by lazy {
        RechargeCallbacks()
    }

    val selection by lazy {
        SelectionState()
    }
    val liveData by lazy {
        ResultHolder()
    }

    /**
     * Sent unchanged as a field of every order request.
     */
    var remark = ""

    /**
     * Set only by the payment setter; zero selects the orderResult route in handleOrder, and any
     * other value selects the pay URL route.
     */
    private var payType = 0
    /**
     * Set only by the commodity setter, so it is empty until a commodity is chosen.
     */
    private var purchaseId = "" // 商品id

    /**
     * When non-null, each successful order reports a conversion with its uid and type.
     */
    var robotInfo: RobotInfoModel? = null // 机器人信息

    inner class ResultHolder {
        val orderResult by lazy {
            EventLiveData<SubOrderEntity>()
        }
        /**
         * Receives 1 from onShowDialog; nothing else in this class writes it.
         */
        val statusResult by lazy {
            EventLiveData<Int>()
        }
    }

    inner class RechargeCallbacks {

        /**
         * The payment is assigned before onModeChanged runs, so payType and purchaseId already
         * hold the new payment's values when the order is built.
         */
        val onPaymentSelected: (SubPayMentModel) -> Unit = {
            Logger.i(it.toString())
            selection.payment = it
            onModeChanged()
        }

        /**
         * Both branches end in createOrder; buy only adds a log line first.
         */
        val onModeChanged = {

            if (payType != 0) {
                createOrder()
            } else {
                buy()
            }
            Logger.i("订阅支付方式：$payType")
        }

        val onShowDialog: () -> Unit = {
            liveData.statusResult.value = 1
        }

    }

    private fun buy() {
        Logger.i("toBuy     $purchaseId")
        createOrder()
    }

    private fun createOrder() {
        // The loading flag is set before the request and cleared by its answer.
        booleanEvent.value = true
        RechargeRepository.createSubOrder(
            purchaseId,
            payType.toString(),
            selection.payment?.channelType ?: 0,
            selection.country?.country.toString(),
            remark,
            object : LoginAwareCallback<SubOrderEntity>() {
                override fun onError() {
                    booleanEvent.postValue(false)
                }

                // Order of steps: report the conversion, clear loading, then dispatch the order.
                // Only after that is it cached. The cached price and currency are read from the
                // selection when the answer arrives, not when the request was sent.
                override fun onSuccess(result: SubOrderEntity) {
                    Logger.i("subCreateOrder     orderid=${result.oid}")
                    robotInfo?.let {
                        AnalyticsReporter.reportRobotConversion(BaseApp.getApplication(), it.uid, it.type, purchaseId)
                    }
                    booleanEvent.value = false
                    handleOrder(result)
                    // 添加到订单缓存
                    PendingOrderStore.save(
                        PendingOrderBean(
                            oid = result.oid,
                            creationTime = DateUtils.now(),
                            type = 1,
                            productId = purchaseId,
                            amount1 = selection.commodity?.price ?: 0,
                            currency = selection.commodity?.currency ?: "",
                            channelType = payType.toString()
                        )
                    )
                }

            }
        )
        // 点击上报
        AnalyticsReporter.reportClick(
            selection.country?.countryName + "1",
            "${selection.payment?.paymentName},${selection.payment?.payType},${selection.payment?.channelType}",
            purchaseId
        )
    }

    /**
     * Example: with payType 2, payInfo.url is opened. If payInfo or url is null, nothing further
     * happens; loading was already cleared. With payType 0, the whole entity is emitted for the
     * screen to handle.
     */
    private fun handleOrder(result: SubOrderEntity) {

        if (payType != 0) {
            // 外部支付
            result.payInfo?.apply {
                url?.let { openPayUrl(it) }
            }
        } else {

            liveData.orderResult.value = result
        }

    }

    /**
     * With outside == 1 the URL goes to a system ACTION_VIEW intent, and nothing starts if no
     * activity is current. Any other value opens the in-app web pay route with the URL under
     * web_url.
     */
    private fun openPayUrl(url: String) {
        if (selection.payment?.outside == 1) {// 使用外部浏览器打开
            val uri = Uri.parse(url)
            val intent : Intent = Intent(Intent.ACTION_VIEW, uri)
            ActivityStack.getInstance().currentActivity()?.startActivity(intent)
        } else {
            ARouter.getInstance()
                .build("/web/web_pay")
                .withString("web_url", url)
                .navigation()
        }
    }

    /**
     * Each setter notifies its own binding id. Setting payment cascades into commodity and then
     * into purchaseId. Example: a null payment resets payType to 0, commodity to null and
     * purchaseId to empty.
     */
    inner class SelectionState : BaseObservable() {

        var checked: Boolean = false
            set(value) {
                field = value
                notifyPropertyChanged(BR.checked)
            }

        var country: SubCountrys? = null
            set(value) {
                field = value
                notifyPropertyChanged(BR.country)
            }

        var payment: SubPayMentModel? = null
            set(value) {
                field = value
                payType = value?.payType ?: 0
                value?.paymentName
                // 默认选中该支付方式的第一个商品
                commodity = value?.commodities?.firstOrNull()
                notifyPropertyChanged(BR.payment)
            }

        var commodity: SubCommoditie? = null
            set(value) {
                field = value
                purchaseId = value?.cid ?: ""
                notifyPropertyChanged(BR.commodity)
            }

    }

    // 启动谷歌支付
    fun makePurchase(activity: FragmentActivity, productId: String) {
        // Clears loading before handing off to billing; the stored purchaseId is sent along with
        // productId and the current user's uid as text.
        booleanEvent.value = false
        Logger.i("makePurchase   purchaseId= ${purchaseId}")
        GoogleBillingManager.instance.purchaseItem(
            activity, purchaseId, productId,
            UserInfoStore.getCurrentUser()?.uid.toString()
        )
    }

}
