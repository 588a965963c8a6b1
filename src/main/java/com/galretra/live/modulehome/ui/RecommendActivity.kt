/*
 * Shows popular users in a two-column grid with spacing between cells. initView wires the recycler
 * view and reads the stored country code, and initData passes that code to the view model's
 * putById. observeLiveData pushes each returned host list into the diffing adapter and updates the
 * loading flag. Any emission on likeCount or toastEvent reports an analytics event and closes the
 * activity.
 */
package com.galretra.live.modulehome.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.base.BaseApp
import com.galretra.live.modulehome.data.model.PopularResultModel
import com.galretra.live.modulehome.data.model.PopularUserModel
import app.binding2.ConstantValues
import app.binding2.HomeLayoutRes
import app.binding2.ViewIds
import app.common.KvStore
import app.common.adapter.ListDiffWrapper
import app.discover.dao.ObjectDiscoverModelDaoImpl
import app.home.adapter2.PopularUserAdapter
import app.home.ui.PopularUserDiffCallback
import app.dialog.AnalyticsReporter
import app.dialog.DensityUtils
import app.dialog.StatusBarTint
import app.ui.base.ViewModelFactory
import app.ui.decoration.GridSpacingItemDecoration
import app.common.adapter.DiffMultiTypeAdapter

@Route(path = "/recommend/recommend")
class RecommendActivity : BaseActivity<ObjectDiscoverModelDaoImpl>() {
    private var recyclerView : RecyclerView? = null
    /**
     * Diffs items with PopularUserDiffCallback; PopularUserModel rows render through
     * PopularUserAdapter once initView registers it.
     */
    private val adapter by lazy { DiffMultiTypeAdapter<Any>(PopularUserDiffCallback()) }
    private val layoutManager by lazy { GridLayoutManager(this, 2) }
    /**
     * Lists go in through hostAdapter, which wraps adapter.differ; the recycler view itself shows
     * adapter.
     */
    val hostAdapter  by lazy { ListDiffWrapper<Any>(adapter.differ) }
    /**
     * Stays -1 when no value is stored under the user-scoped key, and that -1 is then what putById
     * receives.
     */
    private var countryCode = -1
    override fun getBindingParams(): ViewModelFactory<ObjectDiscoverModelDaoImpl> {
        return ViewModelFactory(
            obtainViewModel(ObjectDiscoverModelDaoImpl::class.java)
        )
    }

    override fun getVariableId(): Int {
        return ConstantValues.viewModel
    }

    override fun initView() {
        recyclerView = findViewById(ViewIds.recycler)
        recyclerView?.adapter = adapter
        adapter.register(
            PopularUserModel::class.java,
            PopularUserAdapter(viewModel)
        )
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(
            GridSpacingItemDecoration(2, DensityUtils.dpToPx(this, 10f), false)
        )
        // Must be read before initData, which passes it to putById.
        countryCode = KvStore.getIntOrDefault(
            KvStore.getUserScopedKey("sp_country_code"), countryCode
        )
        StatusBarTint.setDarkMode(this)
        AnalyticsReporter.reportVipSuccess()
    }

    override fun initData() {
        viewModel?.putById(countryCode)
    }

    override fun getLayoutId(): Int {
        return HomeLayoutRes.activity_recommend
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // A null hostList leaves the shown list untouched, yet both null and empty lists set
        // loading to true; a list of 3 hosts sets it false.
        viewModel?.popularResult?.observe(this, Observer<PopularResultModel> { result ->
            result.hostList?.let { hostAdapter.submitList(it) }
            viewModel?.loading?.value = result.hostList.isNullOrEmpty()
        })
        // The emitted count itself is ignored; any value finishes the activity.
        viewModel?.likeCount?.observe(this, Observer<Int> {
            AnalyticsReporter.reportInformation(BaseApp.getContext(), "9")
            finish()
        })
        viewModel?.toastEvent?.observe(this, Observer<Int> {
            AnalyticsReporter.reportVideoCall(BaseApp.getContext(), "8")
            finish()
        })
    }
}
