/*
 * Shows a paged list of diamond records with pull-to-refresh and load-more. The activity keeps a
 * page counter: refresh resets it to 0, load-more increments it, and each then calls
 * viewModel.loadPage. Results come back through diamondList. Page 0 replaces the adapter's data,
 * and later pages are merged in. After each result loadingState is assigned, and its observer
 * stops either the refresh or the load-more animation, depending on the current page.
 */
package com.galretra.live.moduleRecharge.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.galretra.live.base.base.BaseActivity
import com.galretra.live.base.widget.IToolbar
import app.ui.base.ViewModelFactory
import app.dialog.StatusBarTint
import app.diamonds.BR
import app.diamonds.LayoutIds
import app.diamonds.ViewIds
import app.recharge.adapter.DiamondsDetailsAdapter
import app.recharge.pay.DiamondsViewModel

/**
 * 钻石明细
 */
@Route(path = "/recharge/diamonds_details")
class DiamondsDetailsActivity : BaseActivity<DiamondsViewModel>() {

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private val adapter by lazy { DiamondsDetailsAdapter() }
    /**
     * Zero-based page index shared by both listeners and both observers. It decides whether a
     * result replaces or appends rows, and which indicator is finished.
     */
    private var page = 0

    override fun initView() {
        super.initView()
        val toolbar = findViewById<IToolbar>(ViewIds.it_diamonds_details_title)
        StatusBarTint.applyStatusBarPadding(this, toolbar)
        StatusBarTint.restoreDarkMode(this)
        recyclerView = findViewById(ViewIds.diamonds_details_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = adapter
        adapter.viewModel = viewModel

        refreshLayout = findViewById(ViewIds.diamonds_details_refresh)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 0 before the request makes the diamondList observer treat the next
                // result as a fresh first page.
                page = 0
                viewModel?.loadPage(page)
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the observer sees page > 0 and merges instead
                // of replacing. For example, after two load-mores page is 2.
                page++
                viewModel?.loadPage(page)
            }
        })
    }

    override fun getBindingParams(): ViewModelFactory<DiamondsViewModel> {
        return ViewModelFactory(obtainViewModel(DiamondsViewModel::class.java))
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_diamonds_details
    }

    override fun getVariableId(): Int {
        return BR.viewModel
    }

    override fun observeLiveData() {
        super.observeLiveData()
        viewModel?.diamondList?.observe(this, Observer { it ->

            if (page == 0) {
                if (it.isNullOrEmpty()) {
                    // An empty first page leaves the adapter's current rows untouched and only
                    // sets loadingState to true.
                    viewModel?.loadingState?.value = true
                } else {
                    viewModel?.loadingState?.value = false
                    adapter.setData(it)
                }
            } else {
                adapter.mergeData(it)
                // On later pages, loadingState becomes true when the page came back empty and
                // false otherwise. Either value triggers the observer below.
                viewModel?.loadingState?.value = it.isNullOrEmpty()
            }
        })

        // LiveData notifies on every assignment, even of an unchanged value, so each delivered
        // result ends the matching indicator.
        viewModel?.loadingState?.observe(this, Observer {
            if (page == 0) {
                refreshLayout?.finishRefresh()
            } else {
                refreshLayout?.finishLoadMore()
            }
        })

    }

    override fun initData() {
        // page is still 0 here, so the first request takes the replace path in the observer.
        viewModel?.loadPage(page)
    }
}
