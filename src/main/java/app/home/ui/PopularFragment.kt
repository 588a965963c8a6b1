/*
 * Shows a banner carousel above a two-column grid of PopularUserModel items, with pull-to-refresh
 * and load-more. Users are loaded page by page through loadPage(countryCode, page), banners
 * through loadBanners. The fragment is typed on BannerViewModel, but the user-list and analytics
 * observers are attached only when the ViewModel is a PopularViewModel. The page and countryCode
 * fields link the pull listeners, the result observer and the country picker: page 0 replaces the
 * grid and takes the response's country code, while later pages are appended. Only VIP users may
 * switch country; others are sent to a VIP dialog.
 */
package app.home.ui

import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.modulehome.data.model.BannerModel
import com.galretra.live.modulehome.data.model.PopularResultModel
import com.galretra.live.modulehome.data.model.PopularUserModel
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import app.binding2.ConstantValues
import app.binding2.HomeLayoutRes
import app.binding2.StringIds
import app.binding2.ViewIds
import app.common.KvStore
import com.orhanobut.logger.Logger
import app.common.adapter.ListDiffWrapper
import app.dialog.AnalyticsReporter
import app.dialog.DensityUtils
import app.discover.dao.BannerViewModel
import app.discover.dao.PopularViewModel
import app.home.adapter.HomeBannerAdapter
import app.home.adapter2.PopularUserAdapter
import app.data.store.UserInfoStore
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import app.ui.decoration.GridSpacingItemDecoration
import app.util.ListUtils
import app.common.adapter.DiffMultiTypeAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import home.areaselect.AreaPopupWindow

@Route(path = "/home/popular")
class PopularFragment : BaseFragment<BannerViewModel>() {
    /**
     * Multi-type adapter diffed by PopularUserDiffCallback; PopularUserModel gets its binder in
     * initViews.
     */
    private val adapter: DiffMultiTypeAdapter<Any> by lazy {
        DiffMultiTypeAdapter<Any>(PopularUserDiffCallback())
    }

    private val layoutManager: GridLayoutManager by lazy {
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = PopularSpanSizeLookup()
        gridLayoutManager
    }

    /**
     * Wraps the same differ as adapter, so setList and mergeList change what the grid shows.
     */
    val userAdapter: ListDiffWrapper<Any> by lazy {
        ListDiffWrapper<Any>(adapter.differ)
    }
    private var page = 0
    /**
     * Vertical offset for the country popup, taken from the sticky home_send_height event.
     */
    private var height = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var banner: Banner<BannerModel, HomeBannerAdapter>? = null
    /**
     * Stays -1 until read from storage in initViews or replaced by a page-0 result.
     */
    private var countryCode = -1

    override val bindingConfig: ViewModelFactory<BannerViewModel>
        get() = ViewModelFactory<BannerViewModel>(getFragmentViewModel(BannerViewModel::class.java))

    override val layout: Int
        get() = HomeLayoutRes.fragment_popular

    override val variableId: Int
        get() = ConstantValues.viewModel

    override fun observeViewModel() {
        super.observeViewModel()
        val bindingConfig: BannerViewModel? = viewModel
        // Safe cast: if the ViewModel is not a PopularViewModel, the visitCount, popularResult,
        // likeCount and toastEvent observers are never attached.
        val popularViewModel = bindingConfig as? PopularViewModel
        popularViewModel?.visitCount?.observe(this, object : Observer<Int?> {
            override fun onChanged(foo: Int?) {
                // Ends whichever pull animation matches the current page, whatever value arrives;
                // page itself is left unchanged.
                when (page) {
                    0 -> refreshLayout?.finishRefresh()
                    else -> refreshLayout?.finishLoadMore()
                }
            }
        })
        viewModel?.banners?.observe(this, object : Observer<List<BannerModel>?> {
            override fun onChanged(bannerURLS: List<BannerModel>?) {
                if (ListUtils.isNotEmpty(bannerURLS)) {
                    // No adapter is built when the banner view was not found.
                    val bannerView = banner ?: return
                    val adapter = HomeBannerAdapter(bannerURLS!!)
                    val ba = bannerView.setAdapter(adapter)
                    ba?.start()
                } else {

                    // An empty or null banner list hides the banner.
                    banner?.setVisibility(View.GONE)
                }
            }
        })
        popularViewModel?.popularResult?.observe(this, object : Observer<PopularResultModel?> {
            override fun onChanged(result: PopularResultModel?) {
                // A page that arrived ends the pull (visitCount only ends a failed one).
                if (page == 0) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
                if (page == 0) {
                    // The first page's response sets the country code used by every later
                    // load-more request.
                    countryCode = result!!.curCountryCode
                    val userModelList = result!!.hostList
                    // A null host list leaves the grid as it was. The loading flag is set to true
                    // when the list is null or empty.
                    if (userModelList != null) {
                        userAdapter.setList(userModelList)
                    }
                    viewModel?.loading?.setValue(userModelList == null || userModelList.isEmpty())
                } else {
                    val moreUserModelList = result!!.hostList
                    moreUserModelList?.let { userAdapter.mergeList(it) }
                }
            }
        })
        // Sticky observation also delivers a height posted before this fragment subscribed; the
        // value is asserted non-null.
        LiveEventBus.get("home_send_height", Int::class.java).observeSticky(
            viewLifecycleOwner,
            object : Observer<Int?> {
                override fun onChanged(t: Int?) {
                    Logger.i("高度：" + t);
                    height = t!!;
                }
            }
        )
        LiveEventBus.get<Any>("SELECT_AREA").observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(obj: Any?) {
                showCountryPicker()
            }
        })
        // These two observers ignore the value and only send analytics reports.
        popularViewModel?.likeCount?.observe(this, PopularRefreshObserver)
        popularViewModel?.toastEvent?.observe(this, PopularLoadObserver)
    }

    override fun initViews() {
        recyclerView = view?.findViewById(ViewIds.home_recyclerView)
        recyclerView?.setAdapter(adapter)
        adapter.register(PopularUserModel::class.java, PopularUserAdapter(viewModel))
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                DensityUtils.dpToPx(requireContext(), 10f),
                false
            )
        )
        recyclerView?.setLayoutManager(layoutManager)
        refreshLayout = view?.findViewById(ViewIds.popular_refresh)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadFirstPage()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })

        // Restores the country this user picked earlier, keeping -1 when none is stored. This
        // needs to happen before reloadFirstPage in onViewReady so the first request uses it.
        countryCode =
            KvStore.getIntOrDefault(KvStore.getUserScopedKey("sp_country_code"), countryCode)
        banner = view?.findViewById(ViewIds.banner)
        // 添加生命周期观察者
        banner?.addBannerLifecycleObserver(this)
            ?.setIndicator(CircleIndicator(requireContext()))
    }

    /**
     * Starts both requests: the banner list and the first user page.
     */
    override fun onViewReady() {
        viewModel?.loadBanners()
        reloadFirstPage()
    }

    private fun loadNextPage() {
        // Incremented before the request, e.g. from page 0 the first load-more asks for page 1.
        page++
        viewModel?.loadPage(countryCode, page)
    }

    private fun reloadFirstPage() {
        page = 0
        viewModel?.loadPage(countryCode, page)
    }

    private var viewCache: HashMap<*, *>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    private fun showCountryPicker() {
        // Returns without a popup until the area list has loaded; the cast here assumes a
        // PopularViewModel.
        val areaList = (viewModel as PopularViewModel?)?.areaList?.value ?: return
        // The popup is anchored on the grid at top gravity, shifted down by height, and receives
        // the current countryCode.
        AreaPopupWindow(
            requireContext(),
            areaList,
            countryCode
        ) { areaModel ->
            val isVip = UserInfoStore.isVip()
            // For VIP users the new code, flag path and title are saved under user-scoped keys,
            // then the grid restarts at page 0.
            if (isVip) {
                AnalyticsReporter.reportCountry(requireContext(), areaModel.title)
                countryCode = areaModel.countryCode
                KvStore.putInt(
                    KvStore.getUserScopedKey("sp_country_code"), countryCode
                )
                KvStore.putString(
                    KvStore.getUserScopedKey("sp_country_flag"), areaModel.path
                )
                //切换国家名称
                KvStore.putString(
                    KvStore.getUserScopedKey("sp_country_flag_name"), areaModel.title
                )
                reloadFirstPage()
            } else {
                // Non-VIP users get the tip string id posted to intState and the VIP dialog
                // instead; countryCode stays unchanged.
                viewModel?.intState?.setValue(StringIds.home_switch_country_tip)
                showVipDialog()
            }
        }.showAtLocation(recyclerView, Gravity.TOP, 0, height)
    }

    private fun showVipDialog() {
        // Built through ARouter and shown only if navigation yields a DialogFragment.
        val dialogFragment =
            ARouter.getInstance().build("/pay/VIP_pay_dialog").navigation() as? androidx.fragment.app.DialogFragment
        if (dialogFragment != null) {
            dialogFragment.show(getParentFragmentManager(), "tag_vip")
        }
    }

}
