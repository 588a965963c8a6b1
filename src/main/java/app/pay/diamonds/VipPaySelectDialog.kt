/*
 * Shows a sheet where the user picks a country and a payment channel for a subscription commodity
 * that was already chosen. The pay-method data comes from the "pay_method" argument, then the
 * cached "sp_sub_commoditie" entry, then RechargeRepository. loadCountryData refreshes prices off
 * the main thread and passes the first country to showCountryPayments. That method keeps, in each
 * channel, only the commodity matching the chosen level and fills the shared adapter. Countries
 * are switched through tabs or the country dialog, and an order result from the view model starts
 * the purchase.
 */
package app.pay.diamonds

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.galretra.live.base.data.model.RobotInfoModel
import com.galretra.live.moduleRecharge.bean.SubCommoditie
import com.galretra.live.moduleRecharge.bean.SubCountrys
import com.galretra.live.moduleRecharge.bean.SubOrderEntity
import com.galretra.live.moduleRecharge.bean.SubPayMentModel
import com.galretra.live.moduleRecharge.bean.SubPayMethod
import app.callback.LoginAwareCallback
import app.common.JsonUtils
import app.common.KvStore
import app.dialog.DensityUtils
import app.dialog.ImageLoader
import app.recharge.RechargeRepository
import app.recharge.host.BaseDialogFragment
import app.recharge.adapter.SubCountryAdapter
import app.recharge.adapter.VipPaySelectAdapter
import app.recharge.pay.RechargeViewModel
import app.payment.pricing.CountryDialog
import app.payment.pricing.GoogleBillingManager
import app.ui.decoration.GridSpacingItemDecoration
import app.diamonds.BR
import app.recharge.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opened by this ARouter path, with "goods", "pay_method", "remote_user_uid" and
 * "base_robot_point" read from the arguments.
 */
@Route(path = "/pay/Vip_paySelectDialog")
class VipPaySelectDialog : BaseDialogFragment<RechargeViewModel>() {
    override fun isBottomAligned(): Boolean {
        return true
    }
    
    /**
     * Parsed from the "goods" argument; only its level is read, to choose the matching commodity
     * in each payment channel.
     */
    private var selectedCommodity: SubCommoditie? = null
    /**
     * Null until set from the argument, the cache or the network; loadPayMethod returns at once
     * when it is already set.
     */
    var payMethod: SubPayMethod? = null

    /**
     * Country picker built on first use and then reused, so its list holds the countries present
     * when it was first built.
     */
    private var dialog: Dialog? = null
    /**
     * showCountryPayments clears and refills this adapter on every country switch.
     */
    val adapter: VipPaySelectAdapter by lazy {
        VipPaySelectAdapter()
    }

    /**
     * 在IO线程更新商品价格，完成后回到主线程刷新界面
     */
    private fun loadCountryData() {
        // Price updates run on IO; the block below switches to Main because it touches views and
        // the adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            payMethod?.countrys?.forEach { country ->
                country.payments?.forEach { payment ->
                    if (payment.payType == 0) {
                        // Only channels with payType 0 have their commodity prices updated through
                        // GoogleBillingManager before anything is shown.
                        payment.commodities?.let { GoogleBillingManager.instance.updateSubCommodityPrices(it) }
                    }
                }
            }
            
            withContext(Dispatchers.Main) {
                // The first country is shown by default; with no countries the list is left
                // untouched.
                payMethod?.countrys?.getOrNull(0)?.let { showCountryPayments(it) }
                
                if ((payMethod?.countrys?.size ?: 0) > 1) {
                    viewModel?.selection?.checked = true
                }
                buildCountryTabs()
            }
        }
    }

    private fun loadPayMethod() {
        if (payMethod != null) return
        // 优先使用本地缓存的支付方式，没有时再请求接口
        val result = JsonUtils.fromJson(KvStore.getString("sp_sub_commoditie"), SubPayMethod::class.java)
        if (null != result) {
            payMethod = result
            loadCountryData()
            return
        }
        // Raises the loading flag before the request; the error callback lowers it again.
        viewModel?.booleanEvent?.setValue(true)
        RechargeRepository.getSubPayMethods(KvStore.getString("SP_USER_CURRENCY_CODE"), object : LoginAwareCallback<SubPayMethod>() {
            override fun onSuccess(it: SubPayMethod) {
                payMethod = it
                loadCountryData()
            }

            override fun onError() {
                viewModel?.booleanEvent?.postValue(false)
            }
        })
    }

    /**
     * 构建国家切换标签页
     *
     * 如果有多个支持的国家，显示TabLayout进行国家切换
     */
    private fun buildCountryTabs() {
        // With one country or none, no tabs are added.
        if ((payMethod?.countrys?.size ?: 0) > 1) {
            viewModel?.selection?.checked = true
            payMethod?.countrys?.forEachIndexed { index, countrys ->
                // 1. 创建新的 Tab
                val newTab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()

                // 2. 设置自定义视图（关键步骤）
                newTab.setCustomView(R.layout.item_country_layout)
                // The tag stores the tab's position in countrys, so a selected tab maps back to
                // its country.
                newTab.tag = index

                // 3. 获取自定义视图中的控件并设置内容
                newTab.customView?.let { customView ->
                    // 设置国旗图片
                    customView.findViewById<ImageView>(R.id.iv_flag)?.apply {
                        ImageLoader.loadUrlWithPlaceholder(requireContext(), this, countrys.nationalFlagPath, R.drawable.base_default_image)
                    }
                }
                newTab.text = countrys.countryName
                // 4. 添加到 TabLayout
                requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(newTab)
            }

            // 5. 监听 Tab 选择事件
            requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.tag as? Int)?.let { index ->
                        payMethod?.countrys?.get(index)?.let { 
                            showCountryPayments(it)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
    }

    private fun showCountryDialog() {
        if (null == dialog) {
            val adapter = SubCountryAdapter().apply {
                payMethod?.countrys?.let { 
                    setItems(it)
                }
            }
            dialog = CountryDialog.create(requireContext(), adapter)
            adapter.viewModel = (object  : SubCountryAdapter.SubCountryClickListener{
                override fun getOnItemClick(): (SubCountrys) -> Unit
                    = {item ->
                        payMethod?.countrys?.indexOf(item)?.let {idx ->
                            requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(idx)?.select()
                        }
                        dialog?.dismiss()
                    }
            })
        }
        dialog?.show()

    }

    /**
     * 切换国家显示支付方式
     *
     * @param country 要显示的国家
     */
    private fun showCountryPayments(country: SubCountrys) {
        // Clearing first means a country with no payments, or none matching the level, ends with
        // an empty list.
        adapter.clear()
        viewModel?.selection?.country = country
        country.payments?.apply {
            if (this.size > 0) {
                filterCommoditiesByLevel(country.payments)
                if (adapter.getItemCount() > 0){
                    // The first kept channel becomes the default payment; when nothing matched,
                    // the selection's payment is left unchanged.
                    viewModel?.selection?.payment = adapter.getItem(0)
                }

            }
        }
    }
    /**
     * 过滤商品列表，只显示与选中商品级别相同的商品
     */
    private fun filterCommoditiesByLevel(payments: List<SubPayMentModel>?) {
        // In each channel the last commodity with the chosen level wins. For example, levels [1,
        // 2, 2] with level 2 keep the third item. Channels with no match are left out of the
        // adapter.
        payments?.forEach { payment ->
            val commodity = payment.commodities?.findLast { item ->
                item.level == selectedCommodity?.level
            }
            if (commodity != null) {
                // Overwrites the channel's commodities inside the shared payMethod model, so a
                // later visit to the same country finds only this item, which still matches.
                payment.commodities = mutableListOf(commodity)
                adapter.add(payment)
            }
        }

    }

    /**
     * 视图创建后初始化
     *
     * 设置备注、解析数据并初始化界面组件
     */
    override fun onViewCreated2() {
        // An empty string is used when "remote_user_uid" is absent.
        viewModel?.remark = (requireArguments().getString("remote_user_uid", ""))
        viewModel?.robotInfo = JsonUtils.fromJson(requireArguments().getString("base_robot_point"), RobotInfoModel::class.java)

        val goods = requireArguments().getString("goods")
        val payMethodJson = requireArguments().getString("pay_method")

        // 解析传递的数据
        selectedCommodity = JsonUtils.fromJson(goods, SubCommoditie::class.java)
        // A payMethod parsed here skips loadPayMethod and goes straight to loadCountryData.
        payMethod = JsonUtils.fromJson(payMethodJson, SubPayMethod::class.java)

        // 设置适配器
        requireView().findViewById<RecyclerView>(R.id.recycleView).setAdapter(adapter)
        requireView().findViewById<RecyclerView>(R.id.recycleView)
            .addItemDecoration(GridSpacingItemDecoration(1, DensityUtils.dpToPx(requireContext(), 10f), false))
        requireView().findViewById<RecyclerView>(R.id.recycleView).setLayoutManager(LinearLayoutManager(getContext()))
        adapter.viewModel = viewModel

        // Either path ends in loadCountryData once payMethod is known; a failed request leaves the
        // list empty.
        if (payMethod == null) {
            loadPayMethod()
        } else {
            loadCountryData()
        }
    }

    override fun getLayoutRes(bundle: Bundle?): Int {
        return R.layout.dialog_fragment_vip_pay_select
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each non-null order result starts a purchase, with its oid converted to a string.
        viewModel?.liveData?.orderResult?.observe(this, Observer<SubOrderEntity?> {entity ->
            entity?.apply {
                val oid = entity.oid
                viewModel?.makePurchase(requireActivity(), oid.toString())
            }
        })
        // Any status value, null included, opens the country dialog.
        viewModel?.liveData?.statusResult?.observe(this, Observer<Int?> { integer: Int? ->
            showCountryDialog()
        })

    }

    override fun initViews() {
        // A "pay_web_close" event on LiveEventBus closes this dialog.
        LiveEventBus.get<Any?>("pay_web_close").observe(this, Observer<Any?> { o: Any? ->
            dismiss()
        })
    }

}
