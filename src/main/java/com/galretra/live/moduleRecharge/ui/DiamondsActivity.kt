/*
 * Shows the diamond recharge screen, driven by LiveData on a shared PaymentViewModel2. initData
 * requests payments, and any stepState emission opens a country dialog that is built once. Picking
 * a country posts selectedCountry, which turns displayEnabled off and renders an expandable list
 * of payment models. Until that happens, payModelLiveData fills a flat commodity list instead.
 * Choosing a commodity writes payModelLiveData and fires commodityClick; a later order on
 * orderLiveData starts makePurchase, and the pay_successful event closes the activity. Both list
 * builders drop the VIP first-top-up item when the user's totalInpour is above zero.
 */
package com.galretra.live.moduleRecharge.ui

import android.app.Dialog
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.widget.IToolbar
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.Countrys
import com.galretra.live.moduleRecharge.bean.ExpandablePayment
import com.galretra.live.moduleRecharge.bean.OrderIdEntity
import com.galretra.live.moduleRecharge.bean.PayMentModel
import app.ui.base.ActivityStack
import app.ui.base.ViewModelFactory
import app.dialog.FeedbackFloatManager
import app.dialog.StatusBarTint
import app.diamonds.BR
import app.diamonds.LayoutIds
import app.diamonds.StringIds
import app.diamonds.ViewIds
import app.recharge.adapter.CountryAdapter
import app.recharge.adapter.DiamondRechargeAdapter
import app.recharge.adapter.DiamondsVpAdapter
import app.recharge.adapter.PayItemListener
import app.payment.pricing.CountryDialog
import app.recharge.pay.PaymentViewModel2
import app.data.store.UserInfoStore
import com.orhanobut.logger.Logger

@Route(path = "/recharge/diamonds")
class DiamondsActivity : BaseActivity<PaymentViewModel2>() {
    /**
     * Built on first use and then reused, so its adapter keeps the country list read at that first
     * call.
     */
    private var countryDialog: Dialog? = null
    private var adapter: DiamondsVpAdapter? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Starts true. The first country selection sets it to false for the rest of the activity's
     * life, after which payModelLiveData no longer triggers showCommodities.
     */
    var displayEnabled = true
    private fun showCountryDialog() {
        if (countryDialog == null) {
            val countryAdapter = CountryAdapter()
            viewModel?.payMethod?.countrys?.let {
                countryAdapter.setItems(it)
            }
            countryDialog = CountryDialog.create(this, countryAdapter)
            // The listener is set after the dialog is created but before show, so the first click
            // already reaches selectCountry.
            countryAdapter.viewModel = (object : CountryAdapter.CountryClickListener {
                override fun getOnItemClick(): (Countrys) -> Unit = { countrys ->
                    selectCountry(countrys)
                    countryDialog?.dismiss()
                }
            })
        }
        countryDialog?.show()
    }

    private fun selectCountry(countrys: Countrys) {
        // postValue delivers later on the main thread, so showPayments runs after this method
        // returns, while countryCode is set at once.
        viewModel?.paymentState?.selectedCountry?.postValue(countrys)
        viewModel?.countryCode = countrys.country
    }

    private fun showCommodities(list: List<Commoditie>) {
        val cms = ArrayList<Commoditie>()
        val user = UserInfoStore.getCurrentUser()
        // Despite the name, this is true when totalInpour is above zero; a missing user or
        // balances counts as 0 and gives false.
        val isFirstTopUp = (user?.balances?.totalInpour ?: 0L) > 0
        // The second item, when there is one, gets the best-sell tag,
        // which the loop may overwrite with the VIP tag.
        val commoditie = list.getOrNull(1)
        commoditie?.tag = getString(StringIds.recharge_best_sell)
        for (commoditie in list) {
            // A VIP first-top-up item always gets the preferential tag on the shared object, but
            // it is kept only when isFirstTopUp is false. With totalInpour 500, the item is tagged
            // yet skipped.
            if(commoditie.isVipForFirstTopUp){
                commoditie.tag = getString(StringIds.recharge_most_preferential)
                if (isFirstTopUp){
                    continue
                }
            }
            cms.add(commoditie)
        }
        // Each call builds a new adapter and switches the initial two-column grid to a single
        // column.
        adapter = DiamondsVpAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter?.viewModel = viewModel
        recyclerView.adapter = adapter
        adapter?.setItems(cms)
    }

    private fun showPayments(countrys: Countrys) {
        val payments: MutableList<ExpandablePayment> = ArrayList()
        val user = UserInfoStore.getCurrentUser()
        val isFirstTopUp = (user?.balances?.totalInpour ?: 0L) > 0

        // Both !! operators throw if the country has no payments list or a payment has no
        // commodities.
        countrys.payments!!.forEach { payModel ->
            val cms = ArrayList<Commoditie>()
            payModel.commodities!!.forEach { commoditie ->
                if(commoditie.isVipForFirstTopUp){
                    commoditie.tag = getString(StringIds.recharge_most_preferential)
                    if (isFirstTopUp){
                        // return@forEach leaves only the current lambda, so it acts like continue
                        // for this commodity.
                        return@forEach
                    }
                }
                cms.add(commoditie)
            }
            // Overwrites the model's own list, so a VIP item dropped here is also missing from
            // that model wherever else it is read.
            payModel.commodities = cms
            payments.add(ExpandablePayment(payModel))
        }
        val adapter = DiamondRechargeAdapter(payments)
        // The model is published before commodityClick runs, so that handler can read the chosen
        // payment. Setting the value also reaches the payModelLiveData observer, which does
        // nothing now because displayEnabled is already false.
        adapter.listener = (object : PayItemListener {
            override fun onPaySelected(payMentModel: PayMentModel, commoditie: Commoditie) {
                viewModel?.liveData?.payModelLiveData?.value = payMentModel
                viewModel?.commodityActions?.commodityClick?.invoke(commoditie)
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The first payment group opens expanded; an empty list leaves nothing to expand.
        if (adapter.getItemCount() > 0) {
            adapter.expandGroup(0)
        }
    }

    override fun initView() {
        super.initView()
        StatusBarTint.applyStatusBarPadding(this, findViewById<View>(ViewIds.it_diamonds_title))
        StatusBarTint.setDarkMode(this)
        viewModel?.updateDiamondBalance(this)
        recyclerView = findViewById(ViewIds.rv_diamonds)
        // This grid is only the starting layout; both show methods replace it with a linear one.
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        FeedbackFloatManager.addFloatView(this)
        findViewById<IToolbar>(ViewIds.it_diamonds_title).setLeftIconClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    override fun getBindingParams(): ViewModelFactory<PaymentViewModel2> =
        ViewModelFactory(obtainViewModel(PaymentViewModel2::class.java))

    override fun getLayoutId(): Int = LayoutIds.activity_diamonds

    override fun getVariableId(): Int = BR.viewModel

    override fun observeLiveData() {
        super.observeLiveData()
        // Each non-null order emission starts a purchase, passing the order's uid as a string.
        viewModel?.liveData?.orderLiveData?.observe(this, Observer<OrderIdEntity?> { orderDetail ->
            Logger.i(" orderId")
            orderDetail?.let {
                viewModel?.makePurchase(this, orderDetail.uid.toString())
            }
        })

        viewModel?.paymentState?.selectedCountry?.observe(this, object : Observer<Countrys> {
            override fun onChanged(countrys: Countrys) {
                displayEnabled = false
                showPayments(countrys)
            }
        })
        // Any stepState emission, whatever its value, opens the country dialog.
        viewModel?.paymentState?.stepState?.observe(this, Observer {
            showCountryDialog()
        })
        viewModel?.liveData?.payModelLiveData?.observe(this, Observer<PayMentModel?> { payMentModel ->
            payMentModel?.let {
                if (displayEnabled) {
                    it.commodities?.let { commodities -> showCommodities(commodities) }
                }
            }

        })
        // The event is keyed by this string on a global bus, so only a post under the same key
        // closes the screen.
        LiveEventBus.get<Any>("pay_successful").observe(this, object : Observer<Any?> {
            override fun onChanged(o: Any?) {
                ActivityStack.getInstance().finishActivity(this@DiamondsActivity)
            }
        })
    }

    override fun initData() {
        // Results reach this screen only through the observers registered in observeLiveData.
        viewModel?.getPayment(false)
    }
}
