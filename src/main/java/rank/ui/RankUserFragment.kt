/*
 * Shows a user ranking list in a pull-to-refresh layout, with a title background that fades in as
 * the page scrolls. initViews wires up the refresh listener, the list and the scroll listener.
 * Both onViewReady and each pull call removeRankObservers on the view model. observeViewModel
 * pushes each rankList result into the adapter and ends the spinner. When the view is destroyed,
 * the adapter is detached from the RecyclerView and the view lookup cache is emptied.
 */
package rank.ui

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rank.adapter.UserRankAdapter
import app.diamonds.BR
import app.rank.binding.RankIds
import app.rank.binding.RankLayoutIds
import app.rank.ui.RankViewModel
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Route(path = "/Rank/user")
class RankUserFragment : BaseFragment<RankViewModel>() {
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * The adapter is created on first use and held by the fragment, so the same instance survives
     * view recreation.
     */
    private val adapterLazy = lazy { UserRankAdapter() }
    private val adapter by adapterLazy

    override val layout: Int get() = RankLayoutIds.rank_user
    override val variableId: Int get() = BR.viewModel
    override val bindingConfig: ViewModelFactory<RankViewModel> get() =
        ViewModelFactory(getFragmentViewModel(RankViewModel::class.java))

    override fun initViews() {
        refreshLayout = view?.findViewById<SmartRefreshLayout>(RankIds.refresh)
        refreshLayout?.setEnableLoadMore(false)
        // A pull calls removeRankObservers, and the spinner stops when countEvent or rankList next
        // emits.
        refreshLayout?.setOnRefreshListener {
            viewModel?.removeRankObservers()
        }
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
                // For example, scrollY 100 gives 100 / 200F = 0.5; at scrollY 0 this line yields
                // 0, the same as the branch above.
                getCachedView(RankIds.title_bg)?.alpha = scrollY / 200F
            } else {
                getCachedView(RankIds.title_bg)?.alpha = 1f
            }
        }
    }

    override fun onViewReady() {
        viewModel?.removeRankObservers()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Either observed value ends the refresh, with the fragment as lifecycle owner.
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
        // Detaches the adapter before super.onDestroyView, while the view can still be searched.
        view?.findViewById<RecyclerView>(RankIds.recycler)?.adapter = null
        super.onDestroyView()
        // Clearing after super means the next getCachedView searches the new view instead of
        // returning children of the destroyed one.
        clearCache()
    }

    fun getCachedView(id: Int): View? {
        var view: View? = viewCache.get(id)
        if (view == null) {
            // With no view yet, this returns null and caches nothing; a null child from
            // findViewById is cached but looked up again on the next call.
            view = getView() ?: return null
            view = view.findViewById(id)
            viewCache[id] = view
        }
        return view
    }

}
