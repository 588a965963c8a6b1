/*
 * Displays pages of FocusUserModel items in a vertical list with pull-to-refresh and load-more,
 * fetching them through FollowViewModel.loadFollowPage. The page field is shared by the two pull
 * listeners and the LiveData observers. A pull resets it to 0 and load-more raises it. The
 * observers read it to decide whether to replace or append the list and which pull animation to
 * finish. Two event-bus channels act from outside: one marks the list for reload on the next
 * resume, the other patches one user's follow state in place.
 */
package app.home.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.modulehome.data.model.FocusUserModel
import app.binding2.ConstantValues
import app.binding2.HomeLayoutRes
import app.binding2.ViewIds
import app.discover.dao.FollowViewModel
import app.home.adapter.FocusUserAdapter
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

@Route(path = "/home/like")
class LikeFragment : BaseFragment<FollowViewModel>() {
    private val adapter by lazy { FocusUserAdapter() }
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Zero-based index of the page last requested; 0 means the incoming list replaces the
     * adapter's data instead of extending it.
     */
    private var page = 0
    /**
     * Set by a LIKE_TOUCH event and read in onResume; cleared each time page 0 is reloaded.
     */
    private var needRefresh = false

    override val bindingConfig: ViewModelFactory<FollowViewModel>
        get() = ViewModelFactory<FollowViewModel>(getFragmentViewModel(FollowViewModel::class.java))

    override val layout: Int
        get() = HomeLayoutRes.fragment_my_focus_layout

    override val variableId: Int
        get() = ConstantValues.viewModel

    override fun initViews() {
        recyclerView = view?.findViewById<RecyclerView>(ViewIds.recycler)
        refreshLayout = view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(v: RefreshLayout) {
                resetAndLoad()
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(v: RefreshLayout) {
                // The page is raised before it is requested; followEvent lowers it again so the
                // next load-more asks for the same page.
                page += 1
                viewModel?.loadFollowPage(page)
            }
        })

        recyclerView?.setLayoutManager(LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false))
        recyclerView?.setAdapter(adapter)
        // Gives the adapter the fragment's ViewModel so its items can reach it.
        adapter.viewModel = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.followEvent?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(complete: Boolean?) {
                if (page == 0) {
                    refreshLayout?.finishRefresh()
                } else {
                    refreshLayout?.finishLoadMore()
                    // Undoes the load-more increment, e.g. a request for page 3 that ends here
                    // leaves page at 2, so the next pull asks for 3 again.
                    page -= 1
                }
            }
        })
        viewModel?.followList?.observe(this, object : Observer<List<FocusUserModel>?> {
            override fun onChanged(list: List<FocusUserModel>?) {
                // A page that arrived ends the pull (followEvent only ends a failed one).
                if (page == 0) refreshLayout?.finishRefresh() else refreshLayout?.finishLoadMore()
                if (page == 0) {
                    // An empty or null first page only sets loading to true; setData is not
                    // called, so rows already in the adapter stay.
                    if (list == null || list.isEmpty()) {
                        viewModel?.loading?.setValue(true)
                    } else {
                        viewModel?.loading?.setValue(false)
                        adapter.setData(list)
                    }
                } else {
                    // Later pages are appended; the list is asserted non-null, so a null page
                    // throws here.
                    adapter.mergeData(list!!)
                }
            }
        })
        LiveEventBus.get<Any>("LIKE_TOUCH").observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(obj: Any?) {
                // Any payload other than the value 1 schedules a reload for the next onResume; 1
                // itself is ignored.
                if (obj != 1) {
                    needRefresh = true
                }
            }
        })
        LiveEventBus.get("upData_like_state", FocusUserModel::class.java).observe(viewLifecycleOwner, object : Observer<FocusUserModel> {
            override fun onChanged(model: FocusUserModel) {
                // Copies the new follow state onto every row whose uid matches. It then submits a
                // new list holding the same items and rebinds that row with payload 1, so the
                // adapter can update only the affected part.
                val differ = adapter.differ
                val latest = differ?.currentList
                val uid = model.uid
                if (latest != null) {
                    val size = latest.size
                    var i = 0
                    while (i < size) {
                        val userModel = latest[i]
                        if (uid == userModel.uid) {
                            userModel.followState = model.followState;
                            val newList = ArrayList<FocusUserModel>()
                            newList.addAll(latest)
                            adapter.setDataNotClear(newList)
                            adapter.notifyItemChanged(i, 1)
                        }
                        i++
                    }
                }
            }
        })
    }

    override fun onViewReady() {
        super.onViewReady()
        resetAndLoad()
    }

    /**
     * Restarts from page 0; used for the first load and for pull-to-refresh.
     */
    private fun resetAndLoad() {
        page = 0
        needRefresh = false
        viewModel?.loadFollowPage(page)
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh goes through the refresh listener, so resetAndLoad runs and clears the flag.
        if (needRefresh) {
            refreshLayout?.autoRefresh()
        }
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
}
