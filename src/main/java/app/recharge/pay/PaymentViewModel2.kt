/*
 * Extends the base payment view model with two holders: PaymentState groups lazily created
 * LiveData for the UI to observe, and CommodityActions exposes click and dismiss lambdas.
 * applyPayMethod refreshes Google Billing prices on an IO coroutine for every pay-type-0 payment
 * in every country. It then switches to Main to store the method and pick the first country.
 * Commodity clicks read the payment model already published in liveData.payModelLiveData, and its
 * pay type decides between a direct purchase and creating an order.
 */
package app.recharge.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.payment.pricing.GoogleBillingManager
import app.util.ListUtils
import com.galretra.live.base.base.BaseApp
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.Countrys
import com.galretra.live.moduleRecharge.bean.OrderIdEntity
import com.galretra.live.moduleRecharge.bean.PayMentModel
import com.galretra.live.moduleRecharge.bean.PayMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentViewModel2 : PaymentViewModel() {

    val paymentState: PaymentState by lazy {
        PaymentState()
    }
    val commodityActions: CommodityActions by lazy {
        CommodityActions()
    }


    inner class PaymentState {
        val stepState: EventLiveData<Int> by lazy {
            EventLiveData<Int>()
        }
        val indexState: EventLiveData<Int> by lazy {
            EventLiveData<Int>()
        }
        val hasMultipleCountries: EventLiveData<Boolean> by lazy {
            EventLiveData<Boolean>()
        }
        val selectedCountry: MutableLiveData<Countrys> by lazy {
            MutableLiveData<Countrys>()
        }
        val bindState: EventLiveData<OrderIdEntity> by lazy {
            EventLiveData<OrderIdEntity>()
        }
    }

    inner class CommodityActions {

        /**
         * The view refresh and analytics report run even when uid is null; only a non-null uid
         * stores the commodity and starts payment. If no payment model has been published yet, the
         * null check routes the click to createOrderForPayment instead of startBuy.
         */
        val commodityClick: (Commoditie) -> Unit = { item: Commoditie ->
            state.refreshView(item.uid)
            app.dialog.AnalyticsReporter
                .reportDiamondsRecharge(BaseApp.getApplication(), item.uid)
            val commodityId = item.uid
            if (commodityId != null) {
                commodity = item
                val payMentModel = liveData.payModelLiveData.value
                // Pay type 0 is paid directly; other types create an order first
                if (payMentModel != null && payMentModel.payType == 0) {
                    clickHandler.startBuy(commodityId)
                } else {
                    createOrderForPayment(commodityId)
                    // The country name gets a literal "2" appended, and any missing payment field
                    // prints as "null" in the comma-joined second argument.
                    app.dialog.AnalyticsReporter
                        .reportClick(
                            "${paymentState.selectedCountry.value?.countryName}2",
                            "${liveData.payModelLiveData.value?.paymentName},${liveData.payModelLiveData.value?.payType},${liveData.payModelLiveData.value?.channelType}",
                            purchaseId
                        )
                }
            }
        }
        /**
         * Assigning value rather than posting means this must be invoked on the main thread.
         */
        val dismissAction: () -> Unit = {
            paymentState.stepState.value = 1
        }
    }


    override fun applyPayMethod(payMethod: PayMethod, isDefault: Boolean) {
        // A null or empty country list skips both the price refresh and every state update.
        if (ListUtils.isNotEmpty(payMethod.countrys)) {
            viewModelScope.launch(Dispatchers.IO) {
                payMethod.countrys?.indices?.forEach { indexDetail ->
                    val paymentList = payMethod.countrys?.get(indexDetail)?.payments ?: emptyList()
                    paymentList.indices.forEach { index ->
                        if (paymentList[index].payType == 0) {
                            paymentList[index].commodities?.let {
                                GoogleBillingManager.instance.updateCommodityPrices(it)
                            }
                        }
                    }
                }
                // LiveData value assignment below requires the main thread, hence the switch after
                // the IO price work.
                withContext(Dispatchers.Main) {
                    this@PaymentViewModel2.payMethod = payMethod
                    val countryList = payMethod.countrys
                    // Two or more countries gives true; a null list counts as 0 and gives false.
                    paymentState.hasMultipleCountries.value = (countryList?.size ?: 0) >= 2
                    val countryDetail = payMethod.countrys?.get(0)
                    countryDetail?.let { countryData ->
                        countryCode = countryData.country
                        val paymentList = countryData.payments
                        val size = paymentList?.size ?: 0
                        // Only one country holding exactly one pay-type-0 payment is
                        // auto-selected, e.g. payments [type 0] posts that payment. Any other
                        // shape posts the country so the user chooses.
                        if (paymentList != null && size == 1 && paymentList[0].payType == 0 && paymentState.hasMultipleCountries.value == false) {
                            liveData.payModelLiveData.postValue(paymentList[0])
                        } else {
                            paymentState.selectedCountry.postValue(countryData)
                        }
                    }
                }
            }
        }
    }


}
