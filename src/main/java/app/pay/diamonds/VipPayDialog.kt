/*
 * Shows VIP commodities in a list and passes the user's pick to a second routed dialog. On view
 * creation it loads the cached pay method, reads the robot info from its arguments and sets up the
 * list. The observers in observeViewModel then react to view model data: a chosen commodity opens
 * the select dialog with its arguments as JSON, an order result starts payment, and a new payment
 * model or gift count refills the list. A coin count change or a "pay_web_close" bus event
 * dismisses the dialog, and every dismissal posts 0 on "dialog_fragment_dismiss".
 */
package app.pay.diamonds

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMentModel
import androidx.recyclerview.widget.DividerItemDecoration
import app.common.JsonUtils
import app.diamonds.BR
import app.diamonds.LayoutIds
import app.diamonds.ViewIds
import app.recharge.adapter.VipItemAdapter
import app.recharge.host.BaseDialogFragment
import app.recharge.pay.UserViewModel
import app.util.ListUtils
import app.util.RobotUtils

@Route(path = "/pay/VIP_pay_dialog")
class VipPayDialog :
    BaseDialogFragment<UserViewModel>() {
    override fun getLayoutRes(savedInstanceState: Bundle?): Int = LayoutIds.dialog_fragment_vip_pay

    override fun getVariableId(): Int = BR.viewModel

    private var adapter: VipItemAdapter? = null
    /**
     * Raw "base_robot_point" argument, kept as a string so it can be parsed here and also
     * forwarded unchanged to the select dialog.
     */
    private var robotPoint: String = ""
    private var viewCache: HashMap<String, Any>? = null

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whichever observer or user action caused it, so listeners on
        // this key always hear about the close.
        LiveEventBus.get<Int>("dialog_fragment_dismiss").post(0)
    }

    override fun fillWidth(): Boolean {
        return false
    }

    override fun isBottomAligned(): Boolean {
        return false
    }

    override fun useDefaultAnimation(): Boolean {
        return true
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // requireArguments throws if the dialog was shown without arguments; a missing key gives
        // an empty productId, which is later forwarded under the same key.
        viewModel?.productId = requireArguments().getString(
            "remote_user_uid",
            ""
        )

        viewModel?.liveData?.commodityEvents?.observe(this@VipPayDialog,
            object : Observer<SubCommoditie?> {
                override fun onChanged(subCommoditie: SubCommoditie?) {
                    if (subCommoditie != null) {
                        // The routed result is used only if it is a BaseDialogFragment; otherwise
                        // the selection is dropped and nothing is shown.
                        val vipDialog =
                            ARouter.getInstance().build("/pay/Vip_paySelectDialog")
                                .navigation()
                        val bundle = Bundle()
                        bundle.putString(
                            "goods", RobotUtils
                                .toJson(subCommoditie)
                        )

                        bundle.putString(
                            "pay_method", RobotUtils
                                .toJson(viewModel?.payMethod)
                        )

                        bundle.putString(
                            "base_robot_point",
                            robotPoint
                        )

                        bundle.putString(
                            "remote_user_uid",
                            viewModel?.productId
                        )
                        if (vipDialog is BaseDialogFragment<*>) {
                            vipDialog.arguments = bundle
                            vipDialog.show(parentFragmentManager, "tag_vip_select")
                        }
                    }
                }
            }
        )

        viewModel?.liveData?.orderResult?.observe(this@VipPayDialog,
            object : Observer<SubOrderEntity?> {
                override fun onChanged(orderEntity: SubOrderEntity?) {
                    if (orderEntity != null) {
                        val oid = orderEntity.oid
                        // The order id is passed to payment as a string, together with the hosting
                        // activity.
                        viewModel?.actions?.launchPayment(
                            requireActivity(), oid.toString()
                        )
                    }
                }
            })

        viewModel?.liveData?.payModelLiveData?.observe(this@VipPayDialog,
            object : Observer<SubPayMentModel?> {
                override fun onChanged(data: SubPayMentModel?) {
                    adapter?.clear()
                    // A null payment model throws here. The list is cleared first so a repeated
                    // emission replaces the items instead of appending them.
                    showCommodities(data!!.commodities)
                }
            })

        viewModel?.walletStates?.giftCount?.observe(this@VipPayDialog,
            object : Observer<Int?> {
                override fun onChanged(data: Int?) {
                    // Only the commodities of the first payment of the first country are used; a
                    // missing level yields null and the list is left as it is.
                    var commoditieList = viewModel?.payMethod
                        ?.countrys?.get(0)?.payments?.get(0)?.commodities
                    // The first two commodities are dropped, but only when there are more than
                    // two: with 5 items, indices 2 to 4 are shown, and with 2 or fewer nothing
                    // changes.
                    if (ListUtils.isNotEmpty(commoditieList) && (commoditieList?.size ?: 0) > 2) {
                        adapter?.clear()
                        showCommodities(commoditieList?.subList(2, commoditieList.size))
                    }
                    // Called on every gift count change, even when the list was not refilled.
                    viewModel?.userState?.notifyChanged(false)
                }
            })
        viewModel?.walletStates?.coinCount?.observe(this@VipPayDialog,
            object : Observer<Int?> {
                override fun onChanged(data: Int?) {
                    dismiss()
                }
            })

        LiveEventBus.get<Any?>("pay_web_close")
            .observe(
                this@VipPayDialog, object : Observer<Any?> {
                    override fun onChanged(it: Any?) {
                        dismiss()
                    }
                }
            )
    }

    private fun showCommodities(vipInfoList: List<SubCommoditie>?) {
        if (vipInfoList != null) {
            // With at least two items, the one at index 1 is marked and made the current
            // commodity. After the gift-count trim of 5 items, this is the original fourth item.
            if (vipInfoList.size >= 2) {
                vipInfoList[1].apply {
                    most = true
                }
                viewModel?.commodityState?.commodity = vipInfoList[1]
            }

            // If initRecyclerView has not run yet, the adapter is null and the items are not
            // added.
            adapter?.apply {
                addItems(vipInfoList)
            }
        }
    }

    override fun onViewCreated2() {
        viewModel?.loadCachedPayMethod()
        robotPoint = requireArguments().getString(
            "base_robot_point", ""
        )
        // The same argument string is parsed as JSON into the view model's robot info.
        viewModel?.robotInfo = JsonUtils.fromJson(robotPoint, RobotInfoModel::class.java)
        initRecyclerView()

        viewModel?.setVipAgreementText(requireActivity(), requireView().findViewById<TextView>(ViewIds.tv_agreement))
    }

    private fun initRecyclerView() {
        adapter = VipItemAdapter()
        adapter?.viewModel = viewModel
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycleView)
        recyclerView?.apply {
            // Orientation 1 is DividerItemDecoration.VERTICAL, so dividers are drawn between rows
            // to match the vertical LinearLayoutManager.
            addItemDecoration(DividerItemDecoration(requireContext(), 1))
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(context)
    }

}
