/*
 * Shows, in a dialog aligned to the bottom, the payment channels for one commodity, grouped by
 * country. initViews parses the "goods" and "pay_method" JSON arguments into commoditie and
 * payMethod, which onViewCreated2 then reads. onViewCreated2 selects the first country and, when
 * there are several, builds one tab per country. Every country change, from a tab or from the
 * country picker dialog, goes through selectCountry, which empties the adapter and refills it via
 * filterCommodities. View model events start the purchase, open the picker or relist channels, and
 * a "pay_web_close" bus event dismisses the dialog.
 */
package app.pay.diamonds

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.decoration.GridSpacingItemDecoration
import app.dialog.DensityUtils
import app.dialog.ImageLoader
import app.common.JsonUtils
import app.diamonds.BR
import app.live.module.recharge.R
import app.recharge.adapter.CountryAdapter
import app.recharge.adapter.PaySelectAdapter
import app.recharge.host.BaseDialogFragment
import app.recharge.pay.PayViewModel
import app.payment.pricing.CountryDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.moduleRecharge.bean.Commoditie
import com.galretra.live.moduleRecharge.bean.Countrys
import com.galretra.live.moduleRecharge.bean.PayMentModel
import com.galretra.live.moduleRecharge.bean.PayMethod

@Route(path = "/pay/paySelectDialog")
class PaySelectDialog : BaseDialogFragment<PayViewModel>() {

    var commoditie: Commoditie? = null
    var payMethod: PayMethod? = null
    /**
     * Picker dialog built on the first showCountryDialog call and reused by later calls, which
     * only show it again.
     */
    private var dialog: Dialog? = null
    private val adapter by lazy {
        PaySelectAdapter()
    }

    private fun showCountryDialog() {
        if (null != dialog) {
            dialog?.show()
            return
        }
        val countryAdapter = CountryAdapter()
        payMethod?.let {
            it.countrys?.apply { countryAdapter.setItems(this) }
        }
        dialog = context?.let { CountryDialog.create(it, countryAdapter) }
        // A picked country is mapped to its position in payMethod.countrys and that tab is
        // selected, so the tab listener performs the actual selectCountry. If the country is
        // absent (indexOf gives -1) or no tabs were built, getTabAt returns null and only the
        // dismiss happens.
        countryAdapter.viewModel = (object : CountryAdapter.CountryClickListener {
            override fun getOnItemClick(): (Countrys) -> Unit {
                return { countrys: Countrys ->
                    payMethod?.countrys?.let {
                        val index = it.indexOf(countrys)
                        val tab = requireView().findViewById<TabLayout>(R.id.tabLayout)
                            .getTabAt(index)
                        tab?.select()
                    }
                    dialog?.dismiss()
                }
            }

        })
        dialog?.show()
    }

    /**
     * Callers rely on this clearing the adapter, because filterCommodities only appends; with null
     * or empty payments the list stays empty.
     */
    private fun selectCountry(countrys: Countrys) {
        adapter.clear()
        viewModel?.selection?.country = countrys
        if ((countrys.payments?.size ?: 0) > 0) {
            filterCommodities(countrys.payments)
        }
    }


    /**
     *筛选对应金额的支付渠道
     */
    fun filterCommodities(list: List<PayMentModel>?) {
        // For each payment, takes the last commodity whose value equals commoditie's value and
        // replaces that payment's commodities with just it, for example values [100, 500, 500]
        // keep only the second 500. Payments with no match are not added. The model is mutated, so
        // a later run with the same commoditie finds that single entry again.
        list?.forEach { payMentModel ->
            payMentModel.commodities?.lastOrNull { com ->
                com.value == commoditie?.value
            }?.apply {
                payMentModel.commodities = mutableListOf(this)
                adapter.add(payMentModel)
            }
        }
    }

    override fun onViewCreated2() {
        viewModel?.selection?.selectCommodity(commoditie)
        viewModel?.setRemark(requireArguments().getString("remote_user_uid", ""))
        val recycleView = requireView().findViewById<RecyclerView>(R.id.recycleView)
        recycleView.adapter = adapter
        recycleView.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                DensityUtils.dpToPx(requireContext(), 10f),
                false
            )
        )
        recycleView.layoutManager = LinearLayoutManager(context)
        // The first country is shown right away, whether or not tabs are built below.
        payMethod?.countrys?.firstOrNull()?.apply {
            selectCountry(this)
        }
        //展示切换国家
        if ((payMethod?.countrys?.size ?: 0) > 1) {
            // The ready flag is set only when a choice of countries exists.
            viewModel?.selection?.ready = true
            payMethod?.countrys?.forEachIndexed { index, countrys ->
                val newTab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                newTab.setCustomView(R.layout.item_country_layout)
                // The tag holds the index into payMethod.countrys, which onTabSelected reads back.
                newTab.tag = index
                newTab.customView?.findViewById<ImageView>(R.id.iv_flag)?.apply {
                    ImageLoader.loadUrlWithPlaceholder(
                        requireContext(),
                        this,
                        countrys.nationalFlagPath,
                        R.drawable.base_default_image
                    )
                }
                newTab.text = countrys.countryName
                requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(
                    newTab
                )
            }
            // The listener is added after all tabs, so the automatic selection of the first tab
            // during addTab does not run selectCountry a second time.
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab?.tag is Int) {
                            payMethod?.countrys?.get(tab.tag as Int)?.apply {
                                selectCountry(this)
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
        }
        // Gives the adapter the same view model used by this dialog.
        adapter.viewModel = viewModel
    }

    override fun getLayoutRes(bundle: Bundle?): Int {
        return R.layout.dialog_fragment_pay_select
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A non-null order event starts the purchase with the order uid as a string; null values
        // are ignored.
        viewModel?.events?.orderEvent?.observe(this) {
            it?.let {
                viewModel?.makePurchase(requireActivity(), it.uid.toString())
            }
        }
        viewModel?.events?.payTypeEvent?.observe(this) {
            showCountryDialog()
        }

        //查看更多
        viewModel?.events?.channelEvent?.observe(this) {
            // Relists every channel of the selected country, clearing the adapter first.
            adapter.clear()
            filterCommodities(
                viewModel?.selection?.country?.payments
            )
            viewModel?.selection?.refreshOptions(false)
        }
    }

    override fun initViews() {
        // requireArguments throws if the dialog was opened without arguments.
        val goods = requireArguments().getString("goods")
        val payMethodStr = requireArguments().getString("pay_method")
        commoditie = JsonUtils.fromJson<Commoditie>(goods, Commoditie::class.java)
        payMethod = JsonUtils.fromJson<PayMethod>(payMethodStr, PayMethod::class.java)
        // Bound to this fragment's lifecycle, so a close event from elsewhere dismisses the dialog
        // while it is active.
        LiveEventBus.get<Any>("pay_web_close").observe(this) {
            dismiss()
        }
    }

    override fun isBottomAligned(): Boolean {
        return true
    }
}
