/*
 * Shows a paged list of like entries with pull-to-refresh and load-more. The page counter is
 * shared by every part of the flow: the listeners set it before each request, and the observers
 * read it when results arrive to choose between replacing or merging the data and between
 * finishing a refresh or a load-more. Event-bus messages update an entry's follow state in place,
 * or set a flag that makes onResume refresh the list.
 */
package app.message.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.galretra.live.modulemessage.data.model.LikeItemModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.chat.viewmodel.LikeViewModel
import app.diamonds.BR
import app.message.R
import app.message.adapter.LikeAdapter
import app.ui.base.BaseFragment
import app.ui.base.ViewModelFactory

@Route(path = "/message/like")
class LikeListFragment : BaseFragment<LikeViewModel>() {

    private var recyclerView: SwipeRecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Zero means the first page, and results for it replace the list; load-more raises it by one
     * and reload sets it back to zero.
     */
    private var page = 0

    /**
     * Set by a LIKE_TOUCH event and cleared by reload, so onResume refreshes only after such an
     * event.
     */
    private var needRefresh = false

    private val adapter: LikeAdapter by lazy {
        LikeAdapter()
    }

    override val bindingConfig: ViewModelFactory<LikeViewModel>
        get() = ViewModelFactory<LikeViewModel>(
                getFragmentViewModel(LikeViewModel::class.java)
        )

    override val layout: Int get() = R.layout.fragment_recycler_layout

    override val variableId: Int get() = BR.viewModel

    override fun observeViewModel() {
        super.observeViewModel()

        // The page is read when the result arrives, not when it was requested; for example, after
        // two load-more calls page is 2, so the result is merged.
        viewModel?.likeList?.observe(this, Observer {
            if (page == 0) {
                if (it.isNullOrEmpty()) {
                    // 数据为空显示人空界面
                    viewModel?.loading?.value = true
                } else {
                    viewModel?.loading?.value = false
                    adapter.setData(it)
                }
            } else {
                // Any page after the first goes to mergeData, even when it is empty or null.
                adapter.mergeData(it)
            }
        })

        // stop the refresh or load-more indicator of the current page
        viewModel?.countLiveData?.observe(this, Observer {
            // The count's value is ignored here; the event only ends whichever indicator the
            // current page started.
            if (page == 0) {
                refreshLayout?.finishRefresh()
            } else {
                refreshLayout?.finishLoadMore()
            }
        })

        // 更新关注状态
        LiveEventBus.get("upData_like_state", LikeItemModel::class.java).observe(this) {
            // The loop does not stop at the first match, so every item with that uid is changed,
            // and each match copies the list and notifies its own index with a payload.
            val oldList = adapter.differ?.currentList
            val uid = it.uid
            oldList?.forEachIndexed { index, item ->
                if (uid == item.uid) {
                    item.followState = it.followState
                    val newList = ArrayList<LikeItemModel>()
                    newList.addAll(oldList)
                    adapter.setDataNotClear(newList)
                    adapter.notifyItemChanged(index, 1)
                }
            }
        }

        LiveEventBus.get<Any>("LIKE_TOUCH").observe(this) {
            // Every payload except the value 3 marks the list for refresh, and that includes
            // values of other types.
            if (it != 3) {
                needRefresh = true
            }
        }
    }

    override fun initViews() {
        recyclerView = view?.findViewById(R.id.message_recycler)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        adapter.viewModel = viewModel

        refreshLayout = view?.findViewById(R.id.refreshLayout)
        refreshLayout?.setOnRefreshListener {
            reload()
        }
        refreshLayout?.setOnLoadMoreListener {
            page++
            viewModel?.loadLikes(page)
        }
    }

    fun reload() {
        needRefresh = false
        page = 0
        viewModel?.loadLikes(page)
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh runs the refresh listener, which calls reload and clears the flag.
        if (needRefresh) {
            refreshLayout?.autoRefresh()
        }
    }

    /**
     * The first page is loaded directly, without showing the refresh indicator.
     */
    override fun onViewReady() {
        reload()
    }
}
