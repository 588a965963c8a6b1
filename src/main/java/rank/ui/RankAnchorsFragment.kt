/*
 * Shows an anchor ranking list inside a pull-to-refresh layout, with a title background that fades
 * in as the page scrolls. initViews wires up the refresh listener, the list and the scroll
 * listener. onViewReady and each pull ask the view model for ranks through observeRanks.
 * observeViewModel pushes each rankList result into the adapter and ends the refresh spinner. When
 * the view is destroyed, the adapter is detached from the RecyclerView and the view lookup cache
 * is emptied, so later lookups search the newly created view.
 */
package rank.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rank.adapter.AnchorRankAdapter
import app.diamonds.BR
import app.rank.binding.RankIds
import app.rank.binding.RankLayoutIds
import app.rank.ui.RankViewModel
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = "/Rank/anchors")
class RankAnchorsFragment : BaseFragment<RankViewModel>() {
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * The adapter is created on first use and is held by the fragment, so the same instance
     * outlives a destroyed view.
     */
    private val adapterLazy = lazy { AnchorRankAdapter() }
    private val adapter by adapterLazy

    override val layout: Int get() = RankLayoutIds.rank_anchors
    override val variableId: Int get() = BR.viewModel
    override val bindingConfig: ViewModelFactory<RankViewModel> get() =
        ViewModelFactory(getFragmentViewModel(RankViewModel::class.java))

    override fun initViews() {
        refreshLayout = view?.findViewById<SmartRefreshLayout>(RankIds.refresh)
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener {
            viewModel?.observeRanks()
        }
        // The adapter gets this fragment's view model before it is attached to the list.
        adapter.viewModel = viewModel
        val recyclerView = view?.findViewById<RecyclerView>(RankIds.recycler)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())

        val scrollView = view?.findViewById<NestedScrollView>(RankIds.scrollView)
        // Fades the title background in over the first 200px of scrolling
        scrollView?.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY == 0) {
                getCachedView(RankIds.title_bg)?.alpha = 0f
            }
            if (scrollY < 200) {
                // Integer scrollY divided by float 200 gives a fraction, so scrollY 50 gives alpha
                // 0.25; from 200 upward the branch below holds it at 1.
                getCachedView(RankIds.title_bg)?.alpha = scrollY / 200F
            } else {
                getCachedView(RankIds.title_bg)?.alpha = 1f
            }
        }
    }

    override fun onViewReady() {
        viewModel?.observeRanks()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // countEvent also ends the refresh, so the spinner stops even when no new list arrives.
        viewModel?.states?.countEvent?.observe(this) { refreshLayout?.finishRefresh() }
        viewModel?.states?.rankList?.observe(this) {
            adapter.setItems(it)
            refreshLayout?.finishRefresh()
        }
    }

    private val viewCache: HashMap<Int, View?> by lazy {
        HashMap<Int, View?>()
    }

    private fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Detaches the adapter while the view still exists to be searched, before
        // super.onDestroyView runs.
        view?.findViewById<RecyclerView>(RankIds.recycler)?.adapter = null
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns the child with this id from the current view and remembers each result. A cached
     * null is looked up again on the next call. With no view, it returns null and caches nothing.
     */
    fun getCachedView(id: Int): View? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(id)
            viewCache[id] = view
        }
        return view
    }

}
