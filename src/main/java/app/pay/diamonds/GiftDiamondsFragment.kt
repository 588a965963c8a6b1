/*
 * Shows a diamond recharge page inside a host that must implement GiftListener. It lays out a
 * three-column grid of commodities and a live diamond balance. The PaymentViewModel LiveData
 * observed in initViews does four jobs. It tags and filters commodities into the adapter, opens
 * the payment-select dialog for a chosen commodity, and starts makePurchase when an order arrives.
 * The "upData_balance" bus events also write into the TimerViewModel's countdown, which
 * onViewReady seeds with the stored balance. The adapter only exists once onViewReady runs, so
 * lists emitted earlier are dropped.
 */
package app.pay.diamonds

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.moduleRecharge.bean.Commoditie
import app.diamonds.BR
import app.diamonds.LayoutIds
import app.diamonds.StringIds
import app.diamonds.ViewIds
import app.recharge.adapter.GiftDiamondsRechargeAdapter
import app.recharge.pay.PaymentViewModel
import app.recharge.pay.TimerViewModel
import app.ui.base.BaseFragment
import app.ui.base.GiftListener
import app.ui.base.ViewModelFactory
import app.data.store.UserInfoStore
import app.util.RobotUtils
import app.recharge.host.BaseDialogFragment
import app.log.Logger

/**
 * @desc : 礼物充值钻石界面
 */
@Route(path = "/pay/pay_gift_diamonds")
class GiftDiamondsFragment : BaseFragment<TimerViewModel>() {
    /**
     * Set in onAttach and cleared in onDetach; the close icon forwards its clicks here.
     */
    private var listener: GiftListener? = null
    private var cache2: HashMap<*, *>?=null


    override val layout: Int get() = LayoutIds.fragment_gift_diamonds

    /**
     * Wraps the viewmodel returned by getActivityViewModel rather than one created for this
     * fragment.
     */
    override val bindingConfig: ViewModelFactory<TimerViewModel> get() = ViewModelFactory(
        getActivityViewModel(
            TimerViewModel::class.java
        )
    )

    override val variableId: Int get() = BR.viewModel

    /**
     * Stays null until onViewReady, and the list observer calls it with ?., so earlier emissions
     * change nothing.
     */
    private var adapter: GiftDiamondsRechargeAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement GiftListener fails at once with a
        // RuntimeException.
        if (context is GiftListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement GiftListener")
        }
    }

    override fun initViews() {
        super.initViews()
        (viewModel as? PaymentViewModel)?.updateDiamondBalance(requireActivity())
        (viewModel as? PaymentViewModel)?.couponCode = requireArguments().getString("remote_user_uid", "")
        (viewModel as? PaymentViewModel)?.liveData?.commodityEvents?.observe(this, Observer { goods ->
            if (goods != null) {
                // ARouter gives the routed fragment its postcard extras as arguments; the
                // assignment below replaces them with the JSON-string bundle.
                val dialog = ARouter.getInstance().build("/pay/paySelectDialog")
                    .withObject("goods", goods)
                    .withObject("pay_method", (viewModel as? PaymentViewModel)?.payMethod)
                    .navigation()
                val args = Bundle()
                args.putString("goods", RobotUtils.toJson(goods))
                args.putString("pay_method", RobotUtils.toJson((viewModel as? PaymentViewModel)?.payMethod))
                args.putString("remote_user_uid", (viewModel as? PaymentViewModel)?.couponCode)
                (dialog as? BaseDialogFragment<*>)?.let { fragment ->
                    fragment.arguments = args
                    fragment.show(parentFragmentManager, "tag_diamonds_select")
                }
            }
        })

        (viewModel as? PaymentViewModel)?.liveData?.payModelLiveData?.observe(this, Observer {
            if (it != null) {
                var goods = it.commodities
                if (goods != null) {
                    // Tags the second commodity as best seller; a list with fewer than two
                    // entries is left untagged.
                    goods.getOrNull(1)?.tag = getString(StringIds.recharge_best_sell)
                    val sublist = ArrayList<Commoditie>()
                    val currentUser = UserInfoStore.getCurrentUser()
                    val balances = currentUser?.balances?.totalInpour ?: 0L
                    val isFirstCharge = balances > 0
                    // return@forEach only skips the current item. Each first-top-up item is tagged
                    // "most preferential" even when it is dropped, and the tag changes the shared
                    // object. Example: if [A, V, B] has totalInpour 50, only [A, B] is shown; with
                    // 0, all three are shown.
                    goods.forEach { commoditie ->
                        if (commoditie.isVipForFirstTopUp){
                            commoditie.tag = getString(StringIds.recharge_most_preferential)
                            if (isFirstCharge){
                                return@forEach
                            }
                        }

                        sublist.add(commoditie)
                    }
                    // Unlike the dialog version, no cap is applied here, so every kept item is
                    // shown.
                    adapter?.setItems(sublist)
                }

            }
        })


        (viewModel as? PaymentViewModel)?.liveData?.orderLiveData?.observe(this, Observer {
            Logger.log(" orderId")
            it?.let { orderId ->
                (viewModel as? PaymentViewModel)?.makePurchase(
                    requireActivity(),
                    (orderId.uid.toString())
                )
            }
        })
        view?.findViewById<ImageView>(ViewIds.iv_close)?.setOnClickListener {
            listener?.onCloseClick()
        }

        // Each Long posted on this bus key replaces the countdown value shown as the balance.
        LiveEventBus.get("upData_balance", Long::class.java).observe(this,androidx.lifecycle.Observer { value->
            viewModel?.countdown?.value = value
        })
    }

    override fun onViewReady() {
        // Shows the stored balance at once, before any bus update arrives.
        viewModel?.countdown?.value = UserInfoStore.getDiamondBalance()
        (viewModel as? PaymentViewModel)?.getPayment()
        adapter = GiftDiamondsRechargeAdapter()
        adapter?.viewModel = viewModel as? PaymentViewModel
        view?.findViewById<RecyclerView>(ViewIds.rv_diamonds)?.run {
            this.adapter = this@GiftDiamondsFragment.adapter
            // Three columns, so each row holds three commodity cells.
            this.layoutManager = GridLayoutManager(this@GiftDiamondsFragment.context, 3)
        }
    }

    fun clearCache() {
        cache2?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Dropping the reference stops a detached fragment from keeping its host alive.
     */
    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

}
