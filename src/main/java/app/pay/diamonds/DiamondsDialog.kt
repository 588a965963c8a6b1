/*
 * Shows a centered recharge dialog that lists diamond commodities and starts a purchase. In
 * observeViewModel the PaymentViewModel's LiveData drives everything. Commodity lists fill the
 * adapter, a selected commodity opens the payment-select dialog, and an order id triggers
 * makePurchase. onViewCreated2 requests the payment data and binds the shared adapter to the
 * RecyclerView. It also sets the price line from the "pay_charge" argument. Several events dismiss
 * the dialog: a countState emission, a "pay_web_close" bus event, or the user.
 */
package app.pay.diamonds

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.moduleRecharge.bean.Commoditie
import androidx.recyclerview.widget.DividerItemDecoration
import app.diamonds.BR
import app.diamonds.DrawableRes
import app.diamonds.LayoutIds
import app.diamonds.StringIds
import app.diamonds.ViewIds
import app.recharge.adapter.DiamondsItemAdapter
import app.recharge.host.BaseDialogFragment
import app.recharge.pay.NoticeViewModel
import app.recharge.pay.PaymentViewModel
import app.data.store.UserInfoStore
import app.util.RobotUtils
import app.log.Logger

/**
 * @desc : 钻石充值界面
 */
@Route(path = "/pay/pay_dialog_diamonds")
class DiamondsDialog : BaseDialogFragment<NoticeViewModel>() {
    private var cache: HashMap<*, *>?=null
    /**
     * Built once per fragment instance and shared by the RecyclerView and the payModelLiveData
     * observer, which replaces its items.
     */
    val adapter by lazy {
        DiamondsItemAdapter()
    }
    /**
     * Null when the fragment has no arguments, and 0 when "pay_charge" is absent; onViewCreated2
     * treats both as "no price".
     */
    val chargeAmount by lazy<Int?> {
        arguments?.getInt("pay_charge", 0)
    }

    override fun getLayoutRes(savedInstanceState: Bundle?): Int {
        return LayoutIds.dialog_fragment_diamonds
    }

    override fun getVariableId(): Int = BR.viewModel

    override fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posts 0 after the base dismissal so that other bus observers learn that this dialog has
        // closed.
        LiveEventBus.get<Int>("dialog_fragment_dismiss").post(0)
    }

    /**
     * These three flags tell the base dialog to center the window rather than pin it to the
     * bottom, to use its default animation and to not stretch to full width.
     */
    override fun isBottomAligned(): Boolean = false

    override fun useDefaultAnimation(): Boolean = true

    override fun fillWidth(): Boolean = false

    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel as? PaymentViewModel)?.updateDiamondBalance(requireActivity())
        (viewModel as? PaymentViewModel)?.couponCode = requireArguments().getString("remote_user_uid", "")
        (viewModel as? PaymentViewModel)?.liveData?.commodityEvents?.observe(this, Observer { goods ->
            if (goods != null) {
                // ARouter's navigation() returns the routed fragment instance; if it is not a
                // BaseDialogFragment, nothing is shown.
                val dialog = ARouter.getInstance().build("/pay/paySelectDialog")
                    .navigation()
                // goods and payMethod go across as JSON strings, and couponCode is forwarded under
                // the same "remote_user_uid" key it was read from.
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
        // Any emission closes the dialog, whatever its value.
        viewModel?.countState?.observe(this, Observer {
            dismiss()
        })
        (viewModel as? PaymentViewModel)?.liveData?.payModelLiveData?.observe(this, Observer {
            if (it != null) {
                var goods = it.commodities
                if (goods != null) {
                    val sublist = ArrayList<Commoditie>()
                    //钻石选项最多显示3个
                    val currentUser = UserInfoStore.getCurrentUser()
                    // A missing user or missing balances counts as 0; any positive totalInpour
                    // sets isFirstCharge.
                    val balances = currentUser?.balances?.totalInpour ?: 0L
                    val isFirstCharge = balances > 0
                    // Example: with totalInpour 50, the items [A, V, B, C], where only V is a
                    // first-top-up item, become [A, B, C]; with totalInpour 0, all four stay.
                    goods.forEach { commoditie ->
                        if (commoditie.isVipForFirstTopUp && isFirstCharge) {
                            // 已充值过的用户不显示首充选项
                        } else {
                            sublist.add(commoditie)
                        }

                    }
                    // subList returns a view of the first three kept items, so five kept items
                    // show only the first three.
                    adapter.setItems(if (sublist.size >= 3) sublist.subList(0, 3) else sublist)
                }

            }
        })


        (viewModel as? PaymentViewModel)?.liveData?.orderLiveData?.observe(this, Observer {
            Logger.log(" orderId")
            // The order's uid is passed as a string together with the activity that makePurchase
            // needs for the payment flow.
            it?.let { orderId ->
                (viewModel as? PaymentViewModel)?.makePurchase(
                    requireActivity(),
                    (orderId.uid.toString())
                )
            }
        })

        LiveEventBus.get<Any>("pay_web_close").observe(this, Observer {
            dismiss()
        })

    }
    override fun onViewCreated2() {
        (viewModel as? PaymentViewModel)?.getPayment()
        // Gives the item views access to the viewmodel, so that a tap can post the chosen
        // commodity to commodityEvents.
        adapter.viewModel = viewModel
        view?.findViewById<RecyclerView>(ViewIds.recycleView)?.run {
            this.adapter = this@DiamondsDialog.adapter
            layoutManager = LinearLayoutManager(this@DiamondsDialog.context)
            addItemDecoration(DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            ))
        }
        // A price of zero or less hides the price line instead of showing an amount of 0.
        val price = chargeAmount ?: 0
        if (price > 0) {
            viewModel?.contentState?.text =
                context?.let { buildRechargeText(it, chargeAmount) }
        } else {
            viewModel?.contentState?.visible = false
        }
    }


    /**
     * With chargeAmount 100, text is " 100a" (length 5), so the diamond ImageSpan covers offsets 4
     * to 5 of text, counted from where text sits in the formatted string.
     */
    fun buildRechargeText(context: Context, chargeAmount: Int?): SpannableStringBuilder {
        val text = " ${(chargeAmount ?: 0)}a"
        val formattedText = context.getString(StringIds.recharge_price, text)
        // If text cannot be found, indexOf returns -1; this clamps it to 0 so setSpan does not get
        // a negative start.
        val textStart = formattedText.indexOf(text).coerceAtLeast(0)
        val drawableSpan = ImageSpan(
            context,
            DrawableRes.base_icon_small_diamonds, ImageSpan.ALIGN_BASELINE
        )
        val spannableStringBuilder = SpannableStringBuilder(formattedText)
        spannableStringBuilder.setSpan(
            drawableSpan,
            textStart + text.length - 1,
            textStart + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }
}
