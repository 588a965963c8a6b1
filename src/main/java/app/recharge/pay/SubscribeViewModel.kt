/*
 * Loads the subscription catalog, either from a cached JSON copy or from the repository, and shows
 * the first country's first payment model to the UI. For Google payments (payType 0), commodity
 * prices are filled in on a background coroutine. PurchaseActions records the chosen commodity in
 * the observable CommodityState. Confirming it either sends a commodity event for direct payment
 * or creates a server order, saves it as a pending order and publishes it. launchPayment reads the
 * purchaseId that only buyCommodity sets, so the order path must run first.
 */
package app.recharge.pay

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.galretra.live.base.base.BaseApp
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.moduleRecharge.bean.PendingOrderBean
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMentModel
import com.galretra.live.moduleRecharge.bean.SubPayMethod
import app.livedata.EventLiveData
import app.callback.LoginAwareCallback
import app.common.JsonUtils
import app.common.KvStore
import app.log.Logger
import app.data.store.UserInfoStore
import app.diamonds.BR
import app.diamonds.StringIds
import app.dialog.AnalyticsReporter
import app.dialog.DateUtils
import app.payment.pricing.GoogleBillingManager
import app.payment.pricing.PendingOrderStore
import app.recharge.RechargeRepository
import app.ui.base.BaseViewModel
import app.util.ListUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class SubscribeViewModel : BaseViewModel() {
   //直接支付还是调用接口
   var isDirectPay = true
      /**
       * Only loadPayMethods changes this, and only to false, so once an instance switches to order
       * creation it stays there.
       */
      private set
   /**
    * Set only when the loaded catalog has at least one country, so a non-null value also makes
    * loadCachedPayMethod skip later loads.
    */
   var payMethod: SubPayMethod? = null
      private set
   /**
    * When present, a successful order also reports a robot conversion with this object's uid and
    * type.
    */
   var robotInfo: RobotInfoModel? = null

   val commodityState: CommodityState by lazy { CommodityState() }

   val liveData: PurchaseLiveData by lazy { PurchaseLiveData() }

   val actions: PurchaseActions by lazy { PurchaseActions() }

   /**
    * Sent as the referee argument when the subscription order is created.
    */
   var productId = ""

   /**
    * 待购买商品的cid，用于创建订单和拉起Google支付
    */
   private var purchaseId = ""

   /**
    * Only the first country is used for the UI. All other countries just get their Google prices
    * refreshed in the background.
    */
   private fun loadPayMethods(payMethod: SubPayMethod) {
      Logger.log("获取到可订阅商品  " + (payMethod.countrys?.size ?: 0))
      if (ListUtils.isNotEmpty(payMethod.countrys)) {
         this.payMethod = payMethod
         payMethod.countrys?.get(0)?.let { product ->
            val size = product.payments?.size ?: 0
            // 同一国家下可能有多种支付方式
            product.country
            // The direct-pay check runs on every entry, but it can only fire when size is at most
            // 1. That means the first entry is the only one, and only when its payType is 0.
            product.payments?.forEachIndexed { index, payMentModel ->
               if (size<=1&&payMentModel.payType==0){
                  // 仅有一种支付方式且为谷歌支付时，改为创建订单
                  isDirectPay = false
               }
               //默认使用第一个支付方式
               if (index == 0) {
                  Logger.log("aaaaaaaaaaaaaaaaaaaaaaa${payMentModel.commodities}")
                  liveData.payModelLiveData.value = payMentModel
               }
               //获取适配的商品
               if (payMentModel.payType == 0) {
                  // Prices are updated off the main thread, so the result goes back through
                  // postValue. The model set just above is shown first, then re-posted once prices
                  // are filled in, if it is still the selected model.
                  viewModelScope.launch(Dispatchers.Default) {
                     payMentModel.commodities?.let { list ->
                        GoogleBillingManager.instance.updateSubCommodityPrices(list)
                     }
                     // The identity check keeps a late price update from replacing a model the
                     // user selected in the meantime. postValue is needed because this runs on
                     // Dispatchers.Default.
                     if (liveData.payModelLiveData.value === payMentModel) {
                        liveData.payModelLiveData.postValue(payMentModel)
                     }
                  }
               }
            }
         }
         //遍历剩下的商品
         viewModelScope.launch(Dispatchers.Default) {
            // Country 0 was handled above, so this starts at 1. With one country the range is 1..0
            // and stays empty; with no list it is also 1..0.
            for (i in 1..(payMethod.countrys?.size ?: 1) - 1) {
               val payments = payMethod.countrys?.get(i)?.payments
               // When payments is null the range is 0..-1, so the loop body and its non-null
               // assertion never run.
               for (index in 0..(payments?.size ?: 0) - 1) {
                  if (payments!![index].payType == 0) {
                     payments[index].commodities?.let { list ->
                        GoogleBillingManager.instance.updateSubCommodityPrices(list)
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Any earlier successful load makes this a no-op. A cached catalog that parses is used without
    * a network request.
    */
   fun loadCachedPayMethod() {
      if (payMethod != null) return
      val payMethod = JsonUtils.fromJson(
         KvStore.getString("sp_sub_commoditie"),
         SubPayMethod::class.java
      )
      if (payMethod != null) {
         loadPayMethods(payMethod)
      } else {
         // Raised before the request and cleared by its answer, via postValue because the
         // callback thread is not fixed here.
         booleanEvent.value = true
         // The request is keyed by the cached currency code, and a successful reply goes through
         // the same loadPayMethods path as the cache.
         RechargeRepository.getSubPayMethods(
            KvStore.getString("SP_USER_CURRENCY_CODE"),
            object : LoginAwareCallback<SubPayMethod>() {
               override fun onSuccess(payMethod: SubPayMethod) {
                  booleanEvent.postValue(false)
                  loadPayMethods(payMethod)
               }

               override fun onError() {
                  booleanEvent.postValue(false)
               }
            })
      }
   }

   /**
    * Empty hook; finishCallback calls it with the chosen commodity just before choosing a purchase
    * path.
    */
   fun onCommodityPrepared(commodity: SubCommoditie?) {
   }

   private fun postCommodity(commodity: SubCommoditie) {
      liveData.commodityEvents.value = commodity
   }

   /**
    * The link span covers only the appended agreement text. For example, a 10-character lead-in
    * and a 6-character agreement give a span of 10..16.
    */
   fun setVipAgreementText(context: Context, textView: TextView) {
      val spannableStringBuilder = SpannableStringBuilder()
      val text = context.getString(StringIds.vip_text_1)
      val agreement = context.getString(StringIds.vip_text_agreement)
      spannableStringBuilder.append(text)
      spannableStringBuilder.append(agreement)
      spannableStringBuilder.setSpan(object : ClickableSpan() {
         override fun onClick(widget: View) {
            ARouter.getInstance().build("/web/web")
               .withString(
                  "web_url",
                  "https://www.streamapp.example/pages/agreement.html?app=streamapp"
               )
               .navigation()
         }
      }, text.length, text.length + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
      textView.movementMethod = LinkMovementMethod.getInstance()
      textView.text = spannableStringBuilder
   }

   /**
    * The setter calls notifyPropertyChanged, so views bound to BR.commodity refresh on every new
    * selection, even the same value again.
    */
   inner class CommodityState : BaseObservable() {

      var commodity: SubCommoditie? = null
         set(value) {
            field = value
            notifyPropertyChanged(BR.commodity)
         }
   }

   inner class PurchaseLiveData {

      /**
       * Declared as MutableLiveData but backed by EventLiveData.
       */
      val orderResult: MutableLiveData<SubOrderEntity> by lazy { EventLiveData<SubOrderEntity>() }

      val payModelLiveData: MutableLiveData<SubPayMentModel> by lazy { MutableLiveData() }

      val commodityEvents: EventLiveData<SubCommoditie> by lazy { EventLiveData() }
   }

   inner class PurchaseActions {

      /**
       * 选中商品
       */
      val selectCallback: (SubCommoditie) -> Unit = { commoditie -> commodityState.commodity = commoditie }

      /**
       * 确认购买所选商品
       */
      val finishCallback: () -> Unit = {
         BaseApp.getApplication().run {
            // This report is sent even when no commodity or cid is present; the purchase steps
            // below are then skipped.
            AnalyticsReporter.reportOpenVip(this, commodityState.commodity?.cid)
         }
         commodityState.commodity?.run product@{
            // Both the commodity and its cid must be non-null, and the non-direct path passes the
            // cid on as the purchase id.
            this@product.cid?.run {
               onCommodityPrepared(this@product)
               //直接支付：发送商品事件
               if (isDirectPay) {
                  postCommodity(this@product)
               } else {
                  //否则直接创建订阅订单
                  buyCommodity(this)
               }
            }
         }
      }

      /**
       * Selecting and confirming in one step, for UI that buys on a single tap.
       */
      val commodityCallback: (SubCommoditie) -> Unit = { commoditie ->
         selectCallback(commoditie)
         finishCallback()
      }

      /**
       * 拉起Google支付
       */
      fun launchPayment(activity: FragmentActivity, token: String) {
         Logger.log("makePurchase   purchaseId= $purchaseId")
         // The local value shadows the class name, so the later purchaseItem call goes to the
         // singleton instance.
         val GoogleBillingManager = GoogleBillingManager.instance

         // Falls back to "0" when there is no current user or uid.
         val userId = UserInfoStore.getCurrentUser()?.uid?.toString() ?: "0"
         GoogleBillingManager.purchaseItem(activity, purchaseId, token,
            userId)
      }

      /**
       * 生成订阅订单
       */
      private fun createOrder(payMethodId: String) {
         booleanEvent.value = true
         RechargeRepository.createSubOrder(purchaseId, payMethodId, referee = productId,
            callback = object : LoginAwareCallback<SubOrderEntity>() {

               // The pending-order record uses the price and currency of the commodity selected at
               // reply time. It falls back to 0 and an empty currency when nothing is selected.
               override fun onSuccess(entity: SubOrderEntity) {
                  Logger.log("subCreateOrder     " + "orderid=" + entity.oid)
                  booleanEvent.postValue(false)
                  liveData.orderResult.value = entity
                  //收费上报
                  robotInfo?.run {
                     AnalyticsReporter.reportRobotConversion(
                        BaseApp.getApplication(), uid, type, purchaseId
                     )
                  }
                  val bean = PendingOrderBean(
                     oid = entity.oid,
                     creationTime = DateUtils.now(),
                     type = 1,
                     productId = purchaseId,
                     amount1 = commodityState.commodity?.price ?: 0,
                     currency = commodityState.commodity?.currency ?: "",
                     channelType = payMethodId
                  )
                  PendingOrderStore.save(bean)
               }

               override fun onError() {
                  booleanEvent.postValue(false)
               }
            })
         // This click is reported as soon as the request is sent, whatever its result.
         AnalyticsReporter.reportClick("Google_play1", "Google_play",purchaseId)
      }

      /**
       * 去购买：创建订单
       */
      private fun buyCommodity(commodityId: String) {
         Logger.log("toBuy    $commodityId  createOrder")
         // purchaseId must be set before createOrder, because both the order request and a later
         // launchPayment read it.
         purchaseId = commodityId
         // This path always uses payment method id "0", which is also stored as the pending
         // order's channelType.
         createOrder(0.toString())
      }
   }
}
